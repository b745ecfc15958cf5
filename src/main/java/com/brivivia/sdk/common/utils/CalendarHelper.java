/*
 * Keeps reminder events in the device calendar through the CalendarContract provider.
 * addEventWithReminder first resolves a calendar id through getOrCreateCalendarId, which queries
 * for a calendar and creates one as a sync adapter when none is found. It then inserts the event
 * and an alert reminder for it. hasEventWithTitle and deleteEventsByTitle find events by exact
 * title, and deletion removes each matching row. Most failures end in -1, false or a silent
 * return, but exceptions from provider calls outside the try blocks are not caught.
 */
package com.brivivia.sdk.common.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    /**
     * Each URI appends a table path to the provider's content URI, so these address the standard
     * calendars, events and reminders tables.
     */
    public static String CALENDARS_URI = CalendarContract.CONTENT_URI + "/calendars";
    public static String EVENTS_URI = CalendarContract.CONTENT_URI + "/events";
    public static String REMINDERS_URI = CalendarContract.CONTENT_URI + "/reminders";
    public static String CALENDAR_NAME = "Acme游戏盒";
    public static String ACCOUNT_NAME = "";
    public static String ACCOUNT_TYPE = SdkCommonUtils.getServiceQq();
    public static String CALENDAR_DISPLAY_NAME = "Acme账户";

    // 创建日历账户,获得账户id
    public static long createCalendar(Context context) {
        //可以根据用户所在时区进行修改
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALENDARS_URI);
        // The provider lets only sync adapters insert into the calendars table, so the URI carries
        // caller_is_syncadapter along with the same account name and type the new row uses.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE).build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing id segment of the returned row URI.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    // 获取创建id
    public static int getOrCreateCalendarId(Context context) {
        //获取日历账户所在的id
        int calId = queryCalendarId(context);
        // Any calendar already on the device satisfies this check, because queryCalendarId does
        // not filter by name or account.
        if (calId >= 0) {
            return calId;
        }
        // 获取不到，创建日历账户并获得账户id
        long calendarIdLong = createCalendar(context);
        // A failed insert gives -1. On success the id is read again by query instead of being
        // taken from createCalendar's result, so the caller gets whichever calendar the provider
        // lists first.
        if (calendarIdLong < 0) {
            return -1;
        }
        // 获取获得的账户id
        return queryCalendarId(context);
    }


    /**
     * 查询日历账户的id
     *
     * @param context
     * @return int
     */
    public static int queryCalendarId(Context context) {
        // With no selection or sort order, the result is the _ID of the first row in whatever
        // order the provider returns.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI), null, null, null, null);
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }
        // The finally block closes the cursor on the found, empty and exception paths; an empty
        // table or an error yields -1.
        try {
            if (userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            userCursor.close();
        }
        return -1;
    }

    /**
     * 通过title删除对应的日历事件
     *
     * @param context 上下文
     * @param title   日历标题
     */
    public static void deleteEventsByTitle(Context context, String title) {
        if (context == null) {
            return;
        }
        // The provider filters by title and the loop repeats the comparison, so an empty title
        // never deletes anything.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return;
        }
        try {
            if (userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                while (!userCursor.isAfterLast()) {
                    String eventName = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(title) && title.equals(eventName)) {
                        int eventId = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Events._ID));
                        // Each match is deleted through its own id URI, so several events sharing
                        // a title are all removed.
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), eventId);

                        // On Samsung devices, rename the event before deleting it
                        if(TextUtils.equals("samsung", Build.BRAND)) {
                            // The replacement title and description include the current time in
                            // milliseconds, so the renamed row no longer matches the original
                            // title in hasEventWithTitle or later deletes.
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.TITLE, "已废弃事件" + System.currentTimeMillis());
                            values.put(CalendarContract.Events.DESCRIPTION,"已废弃事件" + System.currentTimeMillis());
                            context.getContentResolver().update(deleteUri, values, null, null);
                        }

                        int rowCount = context.getContentResolver().delete(deleteUri, null, null);
                        // A result of -1 ends the whole scan and leaves later matches in place;
                        // finally still closes the cursor.
                        if (rowCount == -1) {
                            return;
                        }
                    }
                    userCursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            userCursor.close();
        }
    }

    /**
     * 添加日历事件
     *
     * @param context
     * @param title               日历标题
     * @param description         日历描述
     * @param eventDate           事件发生的时间
     * @param minutesBefore       提前多少分钟提醒
     */
    public static void addEventWithReminder(Context context, String title, String description, long eventDate, int minutesBefore) {
        if (context == null) {
            return;
        }
        int calId = getOrCreateCalendarId(context);
        // A negative id means no calendar could be found or created, so no event is written.
        if (calId < 0) {
            return;
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(eventDate);
        // start and end both come from eventDate unchanged, so the event's DTEND equals its
        // DTSTART.
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(start);//设置开始时间
        long end = mCalendar.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        // 插入账户的id
        event.put("calendar_id", calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);

        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The zone is fixed here, whatever default zone was used when the calendar was created.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");  //这个是时区，必须有，
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), event);//添加事件
        if (newEvent == null) {  //添加日历事件失败直接返回
            return;
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is tied to the id parsed from the new event's URI; e.g. minutesBefore 30
        // with METHOD_ALERT gives an alert 30 minutes before DTSTART. The result of the reminder
        // insert is not checked.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 设置提前多少分钟提醒
        values.put(CalendarContract.Reminders.MINUTES, minutesBefore);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
    }

    /**
     * 日历事件是否存在
     *
     * @param context 上下文
     * @param title   事件标题
     * @return
     */
    public static boolean hasEventWithTitle(Context context, String title) {
        if (context == null) {
            return false;
        }
        // Returns true only for an exact, non-empty title match; an exception during the scan
        // yields false.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return false;
        }
        try {
            if (userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                while (!userCursor.isAfterLast()) {
                    String eventName = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(title) && title.equals(eventName)) {
                        return true;
                    }
                    userCursor.moveToNext();
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            userCursor.close();
        }
        return false;
    }
}
