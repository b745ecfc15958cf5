/*
 * Base class for the SDK's payment activities. It keeps a static registry with one activity per
 * subclass and drives setup through initActivity: register, then initParams, then initView. It can
 * finish every registered activity at once when a payment ends. It also suppresses transition
 * animations on start and finish, and resets the requested orientation on Android 8.0 when
 * OrientationUtils asks for it. executeTask turns a FunctionType and string arguments into a
 * BaseTask, run by TaskExecutor with this activity as the callback.
 */
package com.torvovio.core.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.torvovio.api.enums.ErrorCode;
import com.torvovio.core.enums.FunctionType;
import com.torvovio.mixin.common.OrientationUtils;
import com.torvovio.mixin.executor.TaskExecutor;
import com.torvovio.mixin.pay.TaskCallback;
import com.torvovio.mixin.result.PayResultNotifier;
import com.torvovio.mixin.task.BaseTask;
import com.torvovio.mixin.task.OrderTask;
import com.torvovio.mixin.task.QueryResultTask;
import com.torvovio.utils.log.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity extends Activity implements TaskCallback {

    /**
     * Keyed by concrete class, so a second instance of the same subclass replaces the first; in
     * this class, entries are removed only by finishAllActivities, which clears the whole map.
     */
    public static HashMap<Class<? extends BaseActivity>, BaseActivity> activityStack = new HashMap<>(3);

    /**
     * 初始化Activity启动时参数，并加入Activity到全局HashMap缓存中
     */
    public void initActivity() {
        // Registering first and calling initParams before initView lets subclasses read the parsed
        // parameters while they build the view.
        activityStack.put(this.getClass(), this);
        initParams();
        initView();
    }


    /**
     * 初始化请求参数
     */
    public abstract void initParams();

    /**
     * 初始化 页面布局
     */
    public abstract void initView();


    /**
     * 关闭缓存中所有的Activity
     */
    public void finishAllActivities() {
        // finish here does not change the map, so the loop can iterate it directly; clearing
        // afterward drops all entries in one step.
        for (Map.Entry<Class<? extends BaseActivity>, BaseActivity> entry : activityStack.entrySet()) {
            Logger.info("结束Activity：" + entry.getValue().getLocalClassName());
            entry.getValue().finish();
        }
        activityStack.clear();
    }

    /**
     * 无动画效果结束当前Activity
     */
    @Override
    public void finish() {
        super.finish();
        // Looks up a drawable named no_anim in the host app by name; getIdentifier returns 0 when
        // it is absent, and 0 for both arguments means no transition animation.
        int no_anim = this.getResources().getIdentifier("no_anim", "drawable", this.getPackageName());
        this.overridePendingTransition(no_anim, no_anim);
    }

    /**
     * AndroidO设置横竖屏bug处理
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
        Android O设置横竖屏限制后，会发生崩溃，通过反射重置屏幕方向
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && OrientationUtils.shouldFixOrientation(this)) {
            // Only logged, to record whether the reflective reset succeeded.
            boolean result = true;
            try {
                // Reaches Activity's private mActivityInfo and sets the requested orientation to
                // unspecified before super.onCreate runs; any reflection failure is caught and
                // only logged.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ((ActivityInfo) field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            Logger.debug("pay:onCreate fixOrientation when Oreo, result = " + result);
        }

        //无动画效果
        int no_anim = this.getResources().getIdentifier("no_anim", "drawable", this.getPackageName());
        // Set before super.onCreate so that entering this activity also has no animation.
        this.overridePendingTransition(no_anim, no_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.info(getClass().getSimpleName() + "执行 onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.info(getClass().getSimpleName() + "执行 onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(getClass().getSimpleName() + "执行 onResume");
    }


    /**
     * 执行异步任务
     *
     * @param func   功能
     * @param params 可变参数(全部转换成String类型)
     */
    public void executeTask(FunctionType func, String... params) {
        // A null function or no arguments ends the payment with E999 and closes all activities
        // before any task is built.
        if (func == null || params.length == 0) {
            Logger.info("任务参数为空！params：" + params);
            PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "SDK任务参数为空，请联系SDK开发者");
            finishAllActivities();
            return;
        }
        BaseTask task = null;
        // Only ORDER and QUERY_RESULT map to a task class, and each call creates a fresh task.
        switch (func) {
            case ORDER:
                task = new OrderTask();
                break;
            case QUERY_RESULT:
                task = new QueryResultTask();
                break;
            default:
                Logger.warn("未知功能");
                break;
        }
        // The executor receives this activity as its TaskCallback and the string arguments as its
        // execute parameters.
        TaskExecutor exe = new TaskExecutor(task, BaseActivity.this);
        exe.execute(params);
    }


}
