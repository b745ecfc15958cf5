/*
 * Resolves Android resource ids by name at run time, not through compile-time R constants, by
 * searching an ordered list of package names. init stores the application context and seeds the
 * list with the calling app's package. addPackage appends more packages, and every lookup walks
 * the list front to back and returns the first hit. Plain resources are resolved through
 * Resources.getIdentifier, while styleable arrays and indexes are read by reflection from each
 * package's R$styleable class. The nested holder classes fill their fields in static initializers
 * on first access, so init and any addPackage calls must come first, and later list changes never
 * reach holders already loaded.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 按资源名在已登记的包名中查找资源ID
 */
public final class ResourceLookup {

    /**
     * Application context that findResourceId uses to reach Resources. It is set by init and
     * replaced on every init call. findStyleable never reads it, so styleable lookups work before
     * this is set, as long as packageNames is non-null. If it is still null when findResourceId
     * runs, the getResources call throws NullPointerException, and that happens inside whichever
     * holder class triggered the lookup.
     */
    public static Context appContext;
    /**
     * Ordered search path of package names, where list position is priority and index 0 is tried
     * first. init creates the list only when it is null and puts the app's own package at index 0,
     * so entries added later rank behind it. Nothing rejects duplicates, and a repeated name is
     * simply searched again. The field is public and static, so it can also be replaced or
     * reordered from outside. Any such change affects only lookups made afterwards, never holder
     * fields already initialized. It stays null until init runs, and every method that iterates it
     * throws NullPointerException in that state.
     */
    public static ArrayList<String> packageNames;

    /**
     * Entry point every non-styleable holder field calls. It forwards unchanged to findResourceId,
     * so it keeps the same package order, the same 0-for-missing result and the same need for init
     * to have run. resourceType is the resource type name the framework expects. The holders below
     * pass exactly "style", "string", "layout", "id", "drawable", "color", "attr" and "anim".
     */
    public static int getResourceId(String resourceName, String resourceType) {
        // No result is cached here or in findResourceId, so each call repeats the full package
        // scan. A holder field, computed once, is the cheap way to read the same id again.
        return findResourceId(resourceName, resourceType);
    }

    /**
     * Appends a package to the end of the search path, so it is consulted only after the app
     * package and every earlier addition. init must run first: before that, packageNames is null
     * and the add throws NullPointerException. A new package affects only lookups made after this
     * call, and holder classes already initialized keep the ids they resolved. Example: after init
     * in host package H, addPackage(L1) and then addPackage(L2) give the order H, L1, L2. A name
     * present in both H and L2 resolves from H.
     */
    public static void addPackage(String pkgName) {
        // Duplicates are kept. A repeated entry is searched a second time but cannot change which
        // package wins, because its first occurrence is reached earlier.
        packageNames.add(pkgName);
    }

    /**
     * Returns the raw value of a public static field named resourceName, taken from the first
     * package whose R$styleable class declares it. In generated R classes, a styleable group name
     * maps to an int[] of attribute ids, and a Group_attr name maps to an int index into that
     * array. The result is therefore an int[] or a boxed Integer, and callers cast it. It returns
     * null when no package has a matching field. It never touches appContext: it needs only a
     * non-null packageNames and R classes that can be loaded.
     */
    public static final Object findStyleable(String resourceName) {
        // Packages are tried in list order and the method returns at the first match, so a field
        // in an earlier package shadows a field of the same name in later packages. An empty list
        // skips the loop and falls through to null.
        for (String pkgName : packageNames) {
            // Each package gets its own try block. A failure for one package, such as having no
            // R$styleable class under that name, only skips that package, and the search goes on
            // with the next one.
            try {
                // 从R类获取Styleable子类，查找目标字段
                Field[] fields = Class.forName(pkgName + ".R$styleable").getFields();
                // Linear scan over the fields fetched just above. The '$' in the class name is the
                // binary name of the nested class styleable inside R. The one-argument
                // Class.forName loads through the class loader of ResourceLookup, so the R classes
                // must be visible to that loader. getFields returns public fields only, and the
                // generated R fields are public static. The array is rebuilt on every call, so
                // each Styleable field costs a fresh reflective scan.
                for (Field field : fields) {
                    // The match is exact and case-sensitive on the Java field name:
                    // "AutoFitLayout_ratio" matches that field but not "autofitlayout_ratio".
                    // field.get(null) works because R fields are static. Were a matching field
                    // non-static, get(null) would throw NullPointerException, which the catch
                    // below swallows, and the search would move to the next package. An int field
                    // comes back boxed as Integer; an array field comes back as the int[] itself.
                    if (field.getName().equals(resourceName)) {
                        // 找到了
                        return field.get(null);
                    }
                }
            } catch (Exception ex) {

            }
        }

        // Reached when no package yields the field, including when every package's R$styleable
        // class fails to load. The caller sees the same null in all these cases and cannot tell a
        // missing class from a missing name.
        return null;
    }

    /**
     * Wrapper around findStyleable with the identical result and null on a miss. Every field in
     * the Styleable holder calls it, so it runs only while that class initializes.
     */
    public static Object getStyleable(String resourceName) {
        return findStyleable(resourceName);
    }

    /**
     * Returns the id of resourceName of type resourceType from the first package that defines it,
     * or 0 when none does. Resources.getIdentifier reports "not found" as 0, which is never a
     * valid resource id, so 0 serves as the missing marker here and in every holder field.
     * Example: with the order H, L and a string defined only in L, the query for H returns 0, the
     * query for L returns its id, and that id comes back.
     */
    public static int findResourceId(String resourceName, String resourceType) {
        // 按照优先级逐个尝试
        for (String pkgName : packageNames) {
            // 针对包名查找
            int resId = appContext.getResources().getIdentifier(resourceName, resourceType, pkgName);
            // Only a non-zero id stops the search. A 0 from one package falls through to the next,
            // so a resource missing from the app package can still resolve in an added one.
            if (resId != 0) {
                // The first hit wins even when later packages define the same name and type. The
                // app package, seeded at index 0, therefore overrides every added package for
                // names they share.
                return resId;
            }
        }

        // Also returned when the list is empty, so callers cannot tell an absent resource from an
        // empty search path. Passing this 0 on, for example to Resources.getString, throws
        // Resources.NotFoundException.
        return 0;
    }

    /**
     * Must run before any lookup and before the first access to any nested holder class. It may be
     * called again: each call refreshes appContext, but the package list is created and seeded
     * only on the first call. A later call with a context from another package therefore neither
     * adds nor replaces list entries.
     */
    public static void init(Context context) {
        // Stores the application context instead of the passed one, so this static field never
        // holds a particular Activity or Service that was handed in.
        appContext = context.getApplicationContext();
        // This null check makes the seeding happen once. Without it, every init would replace the
        // list and drop packages already registered through addPackage.
        if (packageNames == null) {
            // The list is created here, not at its declaration, which is why addPackage before the
            // first init has nothing to add to.
            packageNames = new ArrayList<String>();
            // The caller's own package goes in first and so has top priority in every lookup. Its
            // R$styleable class is also the first one findStyleable tries.
            packageNames.add(context.getPackageName());
        }
    }

    /**
     * Styleable arrays and indexes, read once through getStyleable in static initializers that the
     * JVM runs on first active use of this class, in declaration order. Each int[] field holds a
     * group's attribute-id array, and each int field holds an index into its group's array; for
     * example, scrollLayoutMode is a position inside scrollLayout. An array field whose lookup
     * misses stays null. An int field is filled by unboxing the returned Integer, so a null there
     * throws NullPointerException, the class fails with ExceptionInInitializerError, and later
     * accesses throw NoClassDefFoundError.
     */
    public static final class Styleable {
        //styleable autofitlayout
        public static int[] autoFitLayout = (int[]) getStyleable("AutoFitLayout");

        //styleable autofitlayout ratio
        public static int autoFitLayoutRatio = (Integer) getStyleable("AutoFitLayout_ratio");

        //styleable scrolllayout
        public static int[] scrollLayout = (int[]) getStyleable("ScrollLayout");

        //styleable scrolllayout allowHorizontalScroll
        public static int scrollLayoutAllowHorizontalScroll = (Integer) getStyleable("ScrollLayout_allowHorizontalScroll");

        //styleable scrolllayout exitOffset
        public static int scrollLayoutExitOffset = (Integer) getStyleable("ScrollLayout_exitOffset");

        //styleable scrolllayout isSupportExit
        public static int scrollLayoutIsSupportExit = (Integer) getStyleable("ScrollLayout_isSupportExit");

        //styleable scrolllayout maxOffset
        public static int scrollLayoutMaxOffset = (Integer) getStyleable("ScrollLayout_maxOffset");

        //styleable scrolllayout minOffset
        public static int scrollLayoutMinOffset = (Integer) getStyleable("ScrollLayout_minOffset");

        //styleable scrolllayout mode
        public static int scrollLayoutMode = (Integer) getStyleable("ScrollLayout_mode");

        //styleable ppx_gradient
        public static int[] ppxGradient = (int[]) getStyleable("ppx_Gradient");

        //styleable ppx_gradient GradientcolorEnd
        public static int ppxGradientGradientcolorEnd = (Integer) getStyleable("ppx_Gradient_GradientcolorEnd");

        //styleable ppx_gradient GradientcolorStart
        public static int ppxGradientGradientcolorStart = (Integer) getStyleable("ppx_Gradient_GradientcolorStart");

        //styleable ppx_gradient GradientcolorafterStart
        public static int ppxGradientGradientcolorafterStart = (Integer) getStyleable("ppx_Gradient_GradientcolorafterStart");

        //styleable ppx_gradient GradientcolorbeforeEnd
        public static int ppxGradientGradientcolorbeforeEnd = (Integer) getStyleable("ppx_Gradient_GradientcolorbeforeEnd");

        //styleable ppx_gradient Gradientround
        public static int ppxGradientGradientround = (Integer) getStyleable("ppx_Gradient_Gradientround");

        //styleable ppx_roundedimageview
        public static int[] ppxRoundedImageView = (int[]) getStyleable("ppx_RoundedImageView");

        //styleable ppx_roundedimageview android_scaleType
        public static int ppxRoundedImageViewAndroidScaleType = (Integer) getStyleable("ppx_RoundedImageView_android_scaleType");

        //styleable ppx_roundedimageview riv_border_color
        public static int ppxRoundedImageViewRivBorderColor = (Integer) getStyleable("ppx_RoundedImageView_riv_border_color");

        //styleable ppx_roundedimageview riv_border_width
        public static int ppxRoundedImageViewRivBorderWidth = (Integer) getStyleable("ppx_RoundedImageView_riv_border_width");

        //styleable ppx_roundedimageview riv_corner_radius
        public static int ppxRoundedImageViewRivCornerRadius = (Integer) getStyleable("ppx_RoundedImageView_riv_corner_radius");

        //styleable ppx_roundedimageview riv_corner_radius_bottom_left
        public static int ppxRoundedImageViewRivCornerRadiusBottomLeft = (Integer) getStyleable("ppx_RoundedImageView_riv_corner_radius_bottom_left");

        //styleable ppx_roundedimageview riv_corner_radius_bottom_right
        public static int ppxRoundedImageViewRivCornerRadiusBottomRight = (Integer) getStyleable("ppx_RoundedImageView_riv_corner_radius_bottom_right");

        //styleable ppx_roundedimageview riv_corner_radius_top_left
        public static int ppxRoundedImageViewRivCornerRadiusTopLeft = (Integer) getStyleable("ppx_RoundedImageView_riv_corner_radius_top_left");

        //styleable ppx_roundedimageview riv_corner_radius_top_right
        public static int ppxRoundedImageViewRivCornerRadiusTopRight = (Integer) getStyleable("ppx_RoundedImageView_riv_corner_radius_top_right");

        //styleable ppx_roundedimageview riv_mutate_background
        public static int ppxRoundedImageViewRivMutateBackground = (Integer) getStyleable("ppx_RoundedImageView_riv_mutate_background");

        //styleable ppx_roundedimageview riv_oval
        public static int ppxRoundedImageViewRivOval = (Integer) getStyleable("ppx_RoundedImageView_riv_oval");

        //styleable ppx_roundedimageview riv_tile_mode
        public static int ppxRoundedImageViewRivTileMode = (Integer) getStyleable("ppx_RoundedImageView_riv_tile_mode");

        //styleable ppx_roundedimageview riv_tile_mode_x
        public static int ppxRoundedImageViewRivTileModeX = (Integer) getStyleable("ppx_RoundedImageView_riv_tile_mode_x");

        //styleable ppx_roundedimageview riv_tile_mode_y
        public static int ppxRoundedImageViewRivTileModeY = (Integer) getStyleable("ppx_RoundedImageView_riv_tile_mode_y");

        //styleable ppx_SwipeBackLayout
        public static int[] ppxSwipeBackLayout = (int[]) getStyleable("ppx_SwipeBackLayout");

        //styleable ppx_SwipeBackLayout edge_flag
        public static int ppxSwipeBackLayoutEdgeFlag = (Integer) getStyleable("ppx_SwipeBackLayout_edge_flag");

        //styleable ppx_SwipeBackLayout edge_size
        public static int ppxSwipeBackLayoutEdgeSize = (Integer) getStyleable("ppx_SwipeBackLayout_edge_size");

        //styleable ppx_SwipeBackLayout shadow_bottom
        public static int ppxSwipeBackLayoutShadowBottom = (Integer) getStyleable("ppx_SwipeBackLayout_shadow_bottom");

        //styleable ppx_SwipeBackLayout shadow_left
        public static int ppxSwipeBackLayoutShadowLeft = (Integer) getStyleable("ppx_SwipeBackLayout_shadow_left");

        //styleable ppx_SwipeBackLayout shadow_right
        public static int ppxSwipeBackLayoutShadowRight = (Integer) getStyleable("ppx_SwipeBackLayout_shadow_right");

        //styleable ppx_switchbutton
        public static int[] ppxSwitchButton = (int[]) getStyleable("ppx_SwitchButton");

        //styleable ppx_switchbutton offBorderColor
        public static int ppxSwitchButtonOffBorderColor = (Integer) getStyleable("ppx_SwitchButton_offBorderColor");

        //styleable ppx_switchbutton offColor
        public static int ppxSwitchButtonOffColor = (Integer) getStyleable("ppx_SwitchButton_offColor");

        //styleable ppx_switchbutton onColor
        public static int ppxSwitchButtonOnColor = (Integer) getStyleable("ppx_SwitchButton_onColor");

        //styleable ppx_switchbutton sbAnimate
        public static int ppxSwitchButtonSbAnimate = (Integer) getStyleable("ppx_SwitchButton_sbAnimate");

        //styleable ppx_switchbutton sbBorderWidth
        public static int ppxSwitchButtonSbBorderWidth = (Integer) getStyleable("ppx_SwitchButton_sbBorderWidth");

        //styleable ppx_switchbutton spotColor
        public static int ppxSwitchButtonSpotColor = (Integer) getStyleable("ppx_SwitchButton_spotColor");

        //styleable ppx_tabcommonstyle
        public static int[] ppxTabCommonStyle = (int[]) getStyleable("ppx_TabCommonStyle");

        //styleable ppx_tabcommonstyle vpiTabPageIndicatorStyle
        public static int ppxTabCommonStyleVpiTabPageIndicatorStyle = (Integer) getStyleable("ppx_TabCommonStyle_vpiTabPageIndicatorStyle");

        //styleable ppx_tabcommonstyle vpiTabTextCountStyle
        public static int ppxTabCommonStyleVpiTabTextCountStyle = (Integer) getStyleable("ppx_TabCommonStyle_vpiTabTextCountStyle");

        //styleable ppx_tabcommonstyle vpiUnderlinePageIndicatorStyle
        public static int ppxTabCommonStyleVpiUnderlinePageIndicatorStyle = (Integer) getStyleable("ppx_TabCommonStyle_vpiUnderlinePageIndicatorStyle");

        //styleable ppx_underlinepageindicator
        public static int[] ppxUnderlinePageIndicator = (int[]) getStyleable("ppx_UnderlinePageIndicator");

        //styleable ppx_underlinepageindicator android_background
        public static int ppxUnderlinePageIndicatorAndroidBackground = (Integer) getStyleable("ppx_UnderlinePageIndicator_android_background");

        //styleable ppx_underlinepageindicator fadeDelay
        public static int ppxUnderlinePageIndicatorFadeDelay = (Integer) getStyleable("ppx_UnderlinePageIndicator_fadeDelay");

        //styleable ppx_underlinepageindicator fadeLength
        public static int ppxUnderlinePageIndicatorFadeLength = (Integer) getStyleable("ppx_UnderlinePageIndicator_fadeLength");

        //styleable ppx_underlinepageindicator fades
        public static int ppxUnderlinePageIndicatorFades = (Integer) getStyleable("ppx_UnderlinePageIndicator_fades");

        //styleable ppx_underlinepageindicator selectedColor
        public static int ppxUnderlinePageIndicatorSelectedColor = (Integer) getStyleable("ppx_UnderlinePageIndicator_selectedColor");
    }

    /**
     * Style resource ids, resolved once through getResourceId when this class is first used. Each
     * holder class initializes on its own, so touching Style does not resolve strings or layouts.
     * A style absent from every package leaves its field at 0 without throwing. Names containing
     * dots, such as "PpxAppTheme.Dialog", are passed to the lookup exactly as written.
     */
    public static final class Style {
        //style PpxAppTheme
        public static int ppxAppTheme = getResourceId("PpxAppTheme", "style");

        //style PpxAppTheme.Dialog
        public static int ppxAppThemeDialog = getResourceId("PpxAppTheme.Dialog", "style");

        //style PpxAppTheme.FullScreen
        public static int ppxAppThemeFullScreen = getResourceId("PpxAppTheme.FullScreen", "style");

        //style PpxAppTheme.FullScreenDialog
        public static int ppxAppThemeFullScreenDialog = getResourceId("PpxAppTheme.FullScreenDialog", "style");

        //style PpxAppTheme.Tab
        public static int ppxAppThemeTab = getResourceId("PpxAppTheme.Tab", "style");

        //style PpxSdkDialogLoad
        public static int ppxSdkDialogLoad = getResourceId("PpxSdkDialogLoad", "style");

        //style PpxSideActivityStyle
        public static int ppxSideActivityStyle = getResourceId("PpxSideActivityStyle", "style");

        //style PpxSpeedTheme
        public static int ppxSpeedTheme = getResourceId("PpxSpeedTheme", "style");

        //style PpxTabPageIndicator
        public static int ppxTabPageIndicator = getResourceId("PpxTabPageIndicator", "style");

        //style PpxTabPageIndicator.Text
        public static int ppxTabPageIndicatorText = getResourceId("PpxTabPageIndicator.Text", "style");

        //style PpxTabTextCountStyle
        public static int ppxTabTextCountStyle = getResourceId("PpxTabTextCountStyle", "style");

        //style PpxUnderlinePageIndicator
        public static int ppxUnderlinePageIndicator = getResourceId("PpxUnderlinePageIndicator", "style");
    }

    /**
     * String resource ids, not the text itself: the text comes from Resources.getString or
     * Context.getString with the id, and follows the configuration of the context used. Every
     * field is resolved with type "string" in a single pass the first time this class is touched,
     * which makes that first access cost one package scan per field. Any string missing from all
     * packages stays 0, and reading it later throws Resources.NotFoundException.
     */
    public static final class StringRes {
        //string app_name
        public static int appName = getResourceId("app_name", "string");

        //string ppx_accept_chars
        public static int ppxAcceptChars = getResourceId("ppx_accept_chars", "string");

        //string ppx_accept_chars_has_space
        public static int ppxAcceptCharsHasSpace = getResourceId("ppx_accept_chars_has_space", "string");

        //string ppx_account_colon
        public static int ppxAccountColon = getResourceId("ppx_account_colon", "string");

        //string ppx_account_hint
        public static int ppxAccountHint = getResourceId("ppx_account_hint", "string");

        //string ppx_account_hint_limit
        public static int ppxAccountHintLimit = getResourceId("ppx_account_hint_limit", "string");

        //string ppx_account_login
        public static int ppxAccountLogin = getResourceId("ppx_account_login", "string");

        //string ppx_account_register
        public static int ppxAccountRegister = getResourceId("ppx_account_register", "string");

        //string ppx_activation_code
        public static int ppxActivationCode = getResourceId("ppx_activation_code", "string");

        //string ppx_activity_notice
        public static int ppxActivityNotice = getResourceId("ppx_activity_notice", "string");

        //string ppx_add_sub_account
        public static int ppxAddSubAccount = getResourceId("ppx_add_sub_account", "string");

        //string ppx_alipay
        public static int ppxAlipay = getResourceId("ppx_alipay", "string");

        //string ppx_apk_is_broken
        public static int ppxApkIsBroken = getResourceId("ppx_apk_is_broken", "string");

        //string ppx_app_account_fast_login
        public static int ppxAppAccountFastLogin = getResourceId("ppx_app_account_fast_login", "string");

        //string ppx_app_auth_loading
        public static int ppxAppAuthLoading = getResourceId("ppx_app_auth_loading", "string");

        //string ppx_applied
        public static int ppxApplied = getResourceId("ppx_applied", "string");

        //string ppx_apply_rebate
        public static int ppxApplyRebate = getResourceId("ppx_apply_rebate", "string");

        //string ppx_apply_rebate_remark
        public static int ppxApplyRebateRemark = getResourceId("ppx_apply_rebate_remark", "string");

        //string ppx_apply_rebate_tips
        public static int ppxApplyRebateTips = getResourceId("ppx_apply_rebate_tips", "string");

        //string ppx_apply_rebate_tips_top
        public static int ppxApplyRebateTipsTop = getResourceId("ppx_apply_rebate_tips_top", "string");

        //string ppx_apply_time_tag
        public static int ppxApplyTimeTag = getResourceId("ppx_apply_time_tag", "string");

        //string ppx_ask_right_now
        public static int ppxAskRightNow = getResourceId("ppx_ask_right_now", "string");

        //string ppx_auto_login_tips
        public static int ppxAutoLoginTips = getResourceId("ppx_auto_login_tips", "string");

        //string ppx_bind_phone
        public static int ppxBindPhone = getResourceId("ppx_bind_phone", "string");

        //string ppx_bind_phone_confirm
        public static int ppxBindPhoneConfirm = getResourceId("ppx_bind_phone_confirm", "string");

        //string ppx_black_coin_monsupport_cupon_tips
        public static int ppxBlackCoinMonsupportCuponTips = getResourceId("ppx_black_coin_monsupport_cupon_tips", "string");

        //string ppx_blackcoin
        public static int ppxBlackcoin = getResourceId("ppx_blackcoin", "string");

        //string ppx_blackcoin_and_cupon_tips
        public static int ppxBlackcoinAndCuponTips = getResourceId("ppx_blackcoin_and_cupon_tips", "string");

        //string ppx_brand_type
        public static int ppxBrandType = getResourceId("ppx_brand_type", "string");

        //string ppx_btn_offline
        public static int ppxBtnOffline = getResourceId("ppx_btn_offline", "string");

        //string ppx_buy_vip
        public static int ppxBuyVip = getResourceId("ppx_buy_vip", "string");

        //string ppx_call
        public static int ppxCall = getResourceId("ppx_call", "string");

        //string ppx_change
        public static int ppxChange = getResourceId("ppx_change", "string");

        //string ppx_change_account
        public static int ppxChangeAccount = getResourceId("ppx_change_account", "string");

        //string ppx_change_pwd
        public static int ppxChangePwd = getResourceId("ppx_change_pwd", "string");

        //string ppx_charge
        public static int ppxCharge = getResourceId("ppx_charge", "string");

        //string ppx_charge_account_tag
        public static int ppxChargeAccountTag = getResourceId("ppx_charge_account_tag", "string");

        //string ppx_charge_amount
        public static int ppxChargeAmount = getResourceId("ppx_charge_amount", "string");

        //string ppx_charge_money_tag
        public static int ppxChargeMoneyTag = getResourceId("ppx_charge_money_tag", "string");

        //string ppx_charge_now
        public static int ppxChargeNow = getResourceId("ppx_charge_now", "string");

        //string ppx_charge_ratio_tag
        public static int ppxChargeRatioTag = getResourceId("ppx_charge_ratio_tag", "string");

        //string ppx_charge_ticket_tips
        public static int ppxChargeTicketTips = getResourceId("ppx_charge_ticket_tips", "string");

        //string ppx_charge_time_tag
        public static int ppxChargeTimeTag = getResourceId("ppx_charge_time_tag", "string");

        //string ppx_charge_tips
        public static int ppxChargeTips = getResourceId("ppx_charge_tips", "string");

        //string ppx_charge_type
        public static int ppxChargeType = getResourceId("ppx_charge_type", "string");

        //string ppx_chinese_name_hint
        public static int ppxChineseNameHint = getResourceId("ppx_chinese_name_hint", "string");

        //string ppx_choose_coupon_tips
        public static int ppxChooseCouponTips = getResourceId("ppx_choose_coupon_tips", "string");

        //string ppx_choose_pay_type
        public static int ppxChoosePayType = getResourceId("ppx_choose_pay_type", "string");

        //string ppx_choose_sub_account
        public static int ppxChooseSubAccount = getResourceId("ppx_choose_sub_account", "string");

        //string ppx_click_get
        public static int ppxClickGet = getResourceId("ppx_click_get", "string");

        //string ppx_code_hint
        public static int ppxCodeHint = getResourceId("ppx_code_hint", "string");

        //string ppx_coin_and_cupon_tips
        public static int ppxCoinAndCuponTips = getResourceId("ppx_coin_and_cupon_tips", "string");

        //string ppx_coin_balance
        public static int ppxCoinBalance = getResourceId("ppx_coin_balance", "string");

        //string ppx_collect_identity
        public static int ppxCollectIdentity = getResourceId("ppx_collect_identity", "string");

        //string ppx_collect_identity_tips
        public static int ppxCollectIdentityTips = getResourceId("ppx_collect_identity_tips", "string");

        //string ppx_confirm_modify
        public static int ppxConfirmModify = getResourceId("ppx_confirm_modify", "string");

        //string ppx_confirm_reset_pwd
        public static int ppxConfirmResetPwd = getResourceId("ppx_confirm_reset_pwd", "string");

        //string ppx_contact
        public static int ppxContact = getResourceId("ppx_contact", "string");

        //string ppx_contact_service
        public static int ppxContactService = getResourceId("ppx_contact_service", "string");

        //string ppx_copy
        public static int ppxCopy = getResourceId("ppx_copy", "string");

        //string ppx_copy_wx
        public static int ppxCopyWx = getResourceId("ppx_copy_wx", "string");

        //string ppx_coupon
        public static int ppxCoupon = getResourceId("ppx_coupon", "string");

        //string ppx_dialog_cancel
        public static int ppxDialogCancel = getResourceId("ppx_dialog_cancel", "string");

        //string ppx_dialog_ensure
        public static int ppxDialogEnsure = getResourceId("ppx_dialog_ensure", "string");

        //string ppx_discount
        public static int ppxDiscount = getResourceId("ppx_discount", "string");

        //string ppx_download_and_get_rebate
        public static int ppxDownloadAndGetRebate = getResourceId("ppx_download_and_get_rebate", "string");

        //string ppx_download_now
        public static int ppxDownloadNow = getResourceId("ppx_download_now", "string");

        //string ppx_downloading
        public static int ppxDownloading = getResourceId("ppx_downloading", "string");

        //string ppx_empty_data_tips
        public static int ppxEmptyDataTips = getResourceId("ppx_empty_data_tips", "string");

        //string ppx_enter_detail
        public static int ppxEnterDetail = getResourceId("ppx_enter_detail", "string");

        //string ppx_enter_game
        public static int ppxEnterGame = getResourceId("ppx_enter_game", "string");

        //string ppx_exclusive_service
        public static int ppxExclusiveService = getResourceId("ppx_exclusive_service", "string");

        //string ppx_faq
        public static int ppxFaq = getResourceId("ppx_faq", "string");

        //string ppx_fast_register
        public static int ppxFastRegister = getResourceId("ppx_fast_register", "string");

        //string ppx_feedback
        public static int ppxFeedback = getResourceId("ppx_feedback", "string");

        //string ppx_feedback_contact_hint
        public static int ppxFeedbackContactHint = getResourceId("ppx_feedback_contact_hint", "string");

        //string ppx_feedback_content_hint
        public static int ppxFeedbackContentHint = getResourceId("ppx_feedback_content_hint", "string");

        //string ppx_feedback_tips
        public static int ppxFeedbackTips = getResourceId("ppx_feedback_tips", "string");

        //string ppx_file_path_error
        public static int ppxFilePathError = getResourceId("ppx_file_path_error", "string");

        //string ppx_find_pwd
        public static int ppxFindPwd = getResourceId("ppx_find_pwd", "string");

        //string ppx_find_pwd_tips
        public static int ppxFindPwdTips = getResourceId("ppx_find_pwd_tips", "string");

        //string ppx_find_pwd_tips_end
        public static int ppxFindPwdTipsEnd = getResourceId("ppx_find_pwd_tips_end", "string");

        //string ppx_find_pwd_tips_mid
        public static int ppxFindPwdTipsMid = getResourceId("ppx_find_pwd_tips_mid", "string");

        //string ppx_find_pwd_tips_pre
        public static int ppxFindPwdTipsPre = getResourceId("ppx_find_pwd_tips_pre", "string");

        //string ppx_float_icon
        public static int ppxFloatIcon = getResourceId("ppx_float_icon", "string");

        //string ppx_follow_wx
        public static int ppxFollowWx = getResourceId("ppx_follow_wx", "string");

        //string ppx_game_account_tag
        public static int ppxGameAccountTag = getResourceId("ppx_game_account_tag", "string");

        //string ppx_game_name_tag
        public static int ppxGameNameTag = getResourceId("ppx_game_name_tag", "string");

        //string ppx_game_service_qq
        public static int ppxGameServiceQq = getResourceId("ppx_game_service_qq", "string");

        //string ppx_get_code
        public static int ppxGetCode = getResourceId("ppx_get_code", "string");

        //string ppx_get_code2
        public static int ppxGetCode2 = getResourceId("ppx_get_code2", "string");

        //string ppx_get_gift_dialog_tips
        public static int ppxGetGiftDialogTips = getResourceId("ppx_get_gift_dialog_tips", "string");

        //string ppx_get_gift_dialog_title
        public static int ppxGetGiftDialogTitle = getResourceId("ppx_get_gift_dialog_title", "string");

        //string ppx_get_more_welfare_info
        public static int ppxGetMoreWelfareInfo = getResourceId("ppx_get_more_welfare_info", "string");

        //string ppx_get_rebate_tip
        public static int ppxGetRebateTip = getResourceId("ppx_get_rebate_tip", "string");

        //string ppx_gift_code
        public static int ppxGiftCode = getResourceId("ppx_gift_code", "string");

        //string ppx_go_coin
        public static int ppxGoCoin = getResourceId("ppx_go_coin", "string");

        //string ppx_go_coin_monsupport_cupon_tips
        public static int ppxGoCoinMonsupportCuponTips = getResourceId("ppx_go_coin_monsupport_cupon_tips", "string");

        //string ppx_go_now
        public static int ppxGoNow = getResourceId("ppx_go_now", "string");

        //string ppx_go_to_pay
        public static int ppxGoToPay = getResourceId("ppx_go_to_pay", "string");

        //string ppx_grade_intro
        public static int ppxGradeIntro = getResourceId("ppx_grade_intro", "string");

        //string ppx_identity_card_cancel
        public static int ppxIdentityCardCancel = getResourceId("ppx_identity_card_cancel", "string");

        //string ppx_identity_card_hint
        public static int ppxIdentityCardHint = getResourceId("ppx_identity_card_hint", "string");

        //string ppx_identity_card_submit
        public static int ppxIdentityCardSubmit = getResourceId("ppx_identity_card_submit", "string");

        //string ppx_identity_card_title
        public static int ppxIdentityCardTitle = getResourceId("ppx_identity_card_title", "string");

        //string ppx_identity_hint
        public static int ppxIdentityHint = getResourceId("ppx_identity_hint", "string");

        //string ppx_identity_long_tips
        public static int ppxIdentityLongTips = getResourceId("ppx_identity_long_tips", "string");

        //string ppx_identity_no
        public static int ppxIdentityNo = getResourceId("ppx_identity_no", "string");

        //string ppx_identity_user
        public static int ppxIdentityUser = getResourceId("ppx_identity_user", "string");

        //string ppx_identity_yes
        public static int ppxIdentityYes = getResourceId("ppx_identity_yes", "string");

        //string ppx_img_preview_select
        public static int ppxImgPreviewSelect = getResourceId("ppx_img_preview_select", "string");

        //string ppx_input_realname_title
        public static int ppxInputRealnameTitle = getResourceId("ppx_input_realname_title", "string");

        //string ppx_input_sub_account_name
        public static int ppxInputSubAccountName = getResourceId("ppx_input_sub_account_name", "string");

        //string ppx_install_failed_and_try_again
        public static int ppxInstallFailedAndTryAgain = getResourceId("ppx_install_failed_and_try_again", "string");

        //string ppx_install_space_not_enough
        public static int ppxInstallSpaceNotEnough = getResourceId("ppx_install_space_not_enough", "string");

        //string ppx_installing_and_wait
        public static int ppxInstallingAndWait = getResourceId("ppx_installing_and_wait", "string");

        //string ppx_instructions
        public static int ppxInstructions = getResourceId("ppx_instructions", "string");

        //string ppx_join_and_open_vip
        public static int ppxJoinAndOpenVip = getResourceId("ppx_join_and_open_vip", "string");

        //string ppx_launcher_app
        public static int ppxLauncherApp = getResourceId("ppx_launcher_app", "string");

        //string ppx_load_failed_tips
        public static int ppxLoadFailedTips = getResourceId("ppx_load_failed_tips", "string");

        //string ppx_loading
        public static int ppxLoading = getResourceId("ppx_loading", "string");

        //string ppx_loading_config
        public static int ppxLoadingConfig = getResourceId("ppx_loading_config", "string");

        //string ppx_login_loading
        public static int ppxLoginLoading = getResourceId("ppx_login_loading", "string");

        //string ppx_modify_info
        public static int ppxModifyInfo = getResourceId("ppx_modify_info", "string");

        //string ppx_money_amount
        public static int ppxMoneyAmount = getResourceId("ppx_money_amount", "string");

        //string ppx_more_pay_type
        public static int ppxMorePayType = getResourceId("ppx_more_pay_type", "string");

        //string ppx_msg
        public static int ppxMsg = getResourceId("ppx_msg", "string");

        //string ppx_must_fill
        public static int ppxMustFill = getResourceId("ppx_must_fill", "string");

        //string ppx_my_gift
        public static int ppxMyGift = getResourceId("ppx_my_gift", "string");

        //string ppx_network_error
        public static int ppxNetworkError = getResourceId("ppx_network_error", "string");

        //string ppx_new_password_hint
        public static int ppxNewPasswordHint = getResourceId("ppx_new_password_hint", "string");

        //string ppx_new_phone
        public static int ppxNewPhone = getResourceId("ppx_new_phone", "string");

        //string ppx_new_pwd_hint
        public static int ppxNewPwdHint = getResourceId("ppx_new_pwd_hint", "string");

        //string ppx_new_smscode
        public static int ppxNewSmscode = getResourceId("ppx_new_smscode", "string");

        //string ppx_no_coupon
        public static int ppxNoCoupon = getResourceId("ppx_no_coupon", "string");

        //string ppx_no_more_tip
        public static int ppxNoMoreTip = getResourceId("ppx_no_more_tip", "string");

        //string ppx_no_reminder_three_day
        public static int ppxNoReminderThreeDay = getResourceId("ppx_no_reminder_three_day", "string");

        //string ppx_no_reminder_today
        public static int ppxNoReminderToday = getResourceId("ppx_no_reminder_today", "string");

        //string ppx_old_phone_smscode
        public static int ppxOldPhoneSmscode = getResourceId("ppx_old_phone_smscode", "string");

        //string ppx_old_pwd_hint
        public static int ppxOldPwdHint = getResourceId("ppx_old_pwd_hint", "string");

        //string ppx_one_key_login
        public static int ppxOneKeyLogin = getResourceId("ppx_one_key_login", "string");

        //string ppx_online_control_tips
        public static int ppxOnlineControlTips = getResourceId("ppx_online_control_tips", "string");

        //string ppx_open_app_tips
        public static int ppxOpenAppTips = getResourceId("ppx_open_app_tips", "string");

        //string ppx_open_qq
        public static int ppxOpenQq = getResourceId("ppx_open_qq", "string");

        //string ppx_open_qq1
        public static int ppxOpenQq1 = getResourceId("ppx_open_qq1", "string");

        //string ppx_optional_fill
        public static int ppxOptionalFill = getResourceId("ppx_optional_fill", "string");

        //string ppx_other_money
        public static int ppxOtherMoney = getResourceId("ppx_other_money", "string");

        //string ppx_password_hint
        public static int ppxPasswordHint = getResourceId("ppx_password_hint", "string");

        //string ppx_password_hint_limit
        public static int ppxPasswordHintLimit = getResourceId("ppx_password_hint_limit", "string");

        //string ppx_pay_center
        public static int ppxPayCenter = getResourceId("ppx_pay_center", "string");

        //string ppx_pay_game_name
        public static int ppxPayGameName = getResourceId("ppx_pay_game_name", "string");

        //string ppx_pay_money
        public static int ppxPayMoney = getResourceId("ppx_pay_money", "string");

        //string ppx_pay_need_money
        public static int ppxPayNeedMoney = getResourceId("ppx_pay_need_money", "string");

        //string ppx_pay_now
        public static int ppxPayNow = getResourceId("ppx_pay_now", "string");

        //string ppx_pay_rebate_tip
        public static int ppxPayRebateTip = getResourceId("ppx_pay_rebate_tip", "string");

        //string ppx_pay_right_now
        public static int ppxPayRightNow = getResourceId("ppx_pay_right_now", "string");

        //string ppx_pay_success
        public static int ppxPaySuccess = getResourceId("ppx_pay_success", "string");

        //string ppx_pay_type
        public static int ppxPayType = getResourceId("ppx_pay_type", "string");

        //string ppx_pay_username
        public static int ppxPayUsername = getResourceId("ppx_pay_username", "string");

        //string ppx_phone_hint
        public static int ppxPhoneHint = getResourceId("ppx_phone_hint", "string");

        //string ppx_phone_login
        public static int ppxPhoneLogin = getResourceId("ppx_phone_login", "string");

        //string ppx_phone_login_tips
        public static int ppxPhoneLoginTips = getResourceId("ppx_phone_login_tips", "string");

        //string ppx_player_qq_group
        public static int ppxPlayerQqGroup = getResourceId("ppx_player_qq_group", "string");

        //string ppx_privacy_policy
        public static int ppxPrivacyPolicy = getResourceId("ppx_privacy_policy", "string");

        //string ppx_qr_code
        public static int ppxQrCode = getResourceId("ppx_qr_code", "string");

        //string ppx_querying_pay_result
        public static int ppxQueryingPayResult = getResourceId("ppx_querying_pay_result", "string");

        //string ppx_real_info
        public static int ppxRealInfo = getResourceId("ppx_real_info", "string");

        //string ppx_real_name
        public static int ppxRealName = getResourceId("ppx_real_name", "string");

        //string ppx_rebate_qq
        public static int ppxRebateQq = getResourceId("ppx_rebate_qq", "string");

        //string ppx_rebate_sub_account
        public static int ppxRebateSubAccount = getResourceId("ppx_rebate_sub_account", "string");

        //string ppx_rebind_phone
        public static int ppxRebindPhone = getResourceId("ppx_rebind_phone", "string");

        //string ppx_rebind_tips
        public static int ppxRebindTips = getResourceId("ppx_rebind_tips", "string");

        //string ppx_rec
        public static int ppxRec = getResourceId("ppx_rec", "string");

        //string ppx_recharge_finished
        public static int ppxRechargeFinished = getResourceId("ppx_recharge_finished", "string");

        //string ppx_redemption_code
        public static int ppxRedemptionCode = getResourceId("ppx_redemption_code", "string");

        //string ppx_register_and_enter_game
        public static int ppxRegisterAndEnterGame = getResourceId("ppx_register_and_enter_game", "string");

        //string ppx_register_licence
        public static int ppxRegisterLicence = getResourceId("ppx_register_licence", "string");

        //string ppx_register_licence_def_agree
        public static int ppxRegisterLicenceDefAgree = getResourceId("ppx_register_licence_def_agree", "string");

        //string ppx_remark_tag
        public static int ppxRemarkTag = getResourceId("ppx_remark_tag", "string");

        //string ppx_rmb_10
        public static int ppxRmb10 = getResourceId("ppx_rmb_10", "string");

        //string ppx_rmb_100
        public static int ppxRmb100 = getResourceId("ppx_rmb_100", "string");

        //string ppx_rmb_1000
        public static int ppxRmb1000 = getResourceId("ppx_rmb_1000", "string");

        //string ppx_rmb_10000
        public static int ppxRmb10000 = getResourceId("ppx_rmb_10000", "string");

        //string ppx_rmb_2000
        public static int ppxRmb2000 = getResourceId("ppx_rmb_2000", "string");

        //string ppx_rmb_30
        public static int ppxRmb30 = getResourceId("ppx_rmb_30", "string");

        //string ppx_rmb_3000
        public static int ppxRmb3000 = getResourceId("ppx_rmb_3000", "string");

        //string ppx_rmb_50
        public static int ppxRmb50 = getResourceId("ppx_rmb_50", "string");

        //string ppx_rmb_500
        public static int ppxRmb500 = getResourceId("ppx_rmb_500", "string");

        //string ppx_rmb_5000
        public static int ppxRmb5000 = getResourceId("ppx_rmb_5000", "string");

        //string ppx_role_id_tag
        public static int ppxRoleIdTag = getResourceId("ppx_role_id_tag", "string");

        //string ppx_role_name_tag
        public static int ppxRoleNameTag = getResourceId("ppx_role_name_tag", "string");

        //string ppx_sdcard_is_filled
        public static int ppxSdcardIsFilled = getResourceId("ppx_sdcard_is_filled", "string");

        //string ppx_sdcard_not_enough_space
        public static int ppxSdcardNotEnoughSpace = getResourceId("ppx_sdcard_not_enough_space", "string");

        //string ppx_sdcard_not_mount
        public static int ppxSdcardNotMount = getResourceId("ppx_sdcard_not_mount", "string");

        //string ppx_sdk_name
        public static int ppxSdkName = getResourceId("ppx_sdk_name", "string");

        //string ppx_sdk_version_too_low
        public static int ppxSdkVersionTooLow = getResourceId("ppx_sdk_version_too_low", "string");

        //string ppx_server_name_tag
        public static int ppxServerNameTag = getResourceId("ppx_server_name_tag", "string");

        //string ppx_service_center
        public static int ppxServiceCenter = getResourceId("ppx_service_center", "string");

        //string ppx_service_msg
        public static int ppxServiceMsg = getResourceId("ppx_service_msg", "string");

        //string ppx_service_phone
        public static int ppxServicePhone = getResourceId("ppx_service_phone", "string");

        //string ppx_sign_is_different
        public static int ppxSignIsDifferent = getResourceId("ppx_sign_is_different", "string");

        //string ppx_sign_rmb
        public static int ppxSignRmb = getResourceId("ppx_sign_rmb", "string");

        //string ppx_sub_account
        public static int ppxSubAccount = getResourceId("ppx_sub_account", "string");

        //string ppx_sub_account_intro
        public static int ppxSubAccountIntro = getResourceId("ppx_sub_account_intro", "string");

        //string ppx_submit
        public static int ppxSubmit = getResourceId("ppx_submit", "string");

        //string ppx_tab_coupon
        public static int ppxTabCoupon = getResourceId("ppx_tab_coupon", "string");

        //string ppx_tab_game_activity
        public static int ppxTabGameActivity = getResourceId("ppx_tab_game_activity", "string");

        //string ppx_tab_gift
        public static int ppxTabGift = getResourceId("ppx_tab_gift", "string");

        //string ppx_tab_open_server
        public static int ppxTabOpenServer = getResourceId("ppx_tab_open_server", "string");

        //string ppx_tab_personal_center
        public static int ppxTabPersonalCenter = getResourceId("ppx_tab_personal_center", "string");

        //string ppx_ticket_coin
        public static int ppxTicketCoin = getResourceId("ppx_ticket_coin", "string");

        //string ppx_ticket_coin_and_cupon_tips
        public static int ppxTicketCoinAndCuponTips = getResourceId("ppx_ticket_coin_and_cupon_tips", "string");

        //string ppx_time
        public static int ppxTime = getResourceId("ppx_time", "string");

        //string ppx_title_account_login
        public static int ppxTitleAccountLogin = getResourceId("ppx_title_account_login", "string");

        //string ppx_title_find_pwd
        public static int ppxTitleFindPwd = getResourceId("ppx_title_find_pwd", "string");

        //string ppx_title_phone_login
        public static int ppxTitlePhoneLogin = getResourceId("ppx_title_phone_login", "string");

        //string ppx_to_use
        public static int ppxToUse = getResourceId("ppx_to_use", "string");

        //string ppx_transfer_coupon_dialog_tips
        public static int ppxTransferCouponDialogTips = getResourceId("ppx_transfer_coupon_dialog_tips", "string");

        //string ppx_type
        public static int ppxType = getResourceId("ppx_type", "string");

        //string ppx_unbind
        public static int ppxUnbind = getResourceId("ppx_unbind", "string");

        //string ppx_user_id_num
        public static int ppxUserIdNum = getResourceId("ppx_user_id_num", "string");

        //string ppx_username_hint
        public static int ppxUsernameHint = getResourceId("ppx_username_hint", "string");

        //string ppx_version_info_colon
        public static int ppxVersionInfoColon = getResourceId("ppx_version_info_colon", "string");

        //string ppx_vip_grade
        public static int ppxVipGrade = getResourceId("ppx_vip_grade", "string");

        //string ppx_vip_licence
        public static int ppxVipLicence = getResourceId("ppx_vip_licence", "string");

        //string ppx_vip_welfare
        public static int ppxVipWelfare = getResourceId("ppx_vip_welfare", "string");

        //string ppx_wechat
        public static int ppxWechat = getResourceId("ppx_wechat", "string");

        //string ppx_wechat_pay
        public static int ppxWechatPay = getResourceId("ppx_wechat_pay", "string");

        //string ppx_welfare_coin
        public static int ppxWelfareCoin = getResourceId("ppx_welfare_coin", "string");

        //string ppx_welfare_coin_and_cupon_tips
        public static int ppxWelfareCoinAndCuponTips = getResourceId("ppx_welfare_coin_and_cupon_tips", "string");

        //string ppx_welfare_coin_monsupport_cupon_tips
        public static int ppxWelfareCoinMonsupportCuponTips = getResourceId("ppx_welfare_coin_monsupport_cupon_tips", "string");

        //string ppx_your_personal_custom_server
        public static int ppxYourPersonalCustomServer = getResourceId("ppx_your_personal_custom_server", "string");
    }

    /**
     * Layout resource ids for inflation, resolved with type "layout" on first access to this
     * class. A layout missing from every package leaves 0 in its field. The values stay fixed for
     * the life of the class, so a package added afterwards cannot supply a layout that was missing
     * here.
     */
    public static final class Layout {
        //layout applog_activity_simulate
        public static int appLogActivitySimulate = getResourceId("applog_activity_simulate", "layout");

        //layout kprogresshud_hud
        public static int kprogresshudHud = getResourceId("kprogresshud_hud", "layout");

        //layout ppx_activity_apply_detail
        public static int ppxActivityApplyDetail = getResourceId("ppx_activity_apply_detail", "layout");

        //layout ppx_activity_apply_rebate
        public static int ppxActivityApplyRebate = getResourceId("ppx_activity_apply_rebate", "layout");

        //layout ppx_activity_base_left_land
        public static int ppxActivityBaseLeftLand = getResourceId("ppx_activity_base_left_land", "layout");

        //layout ppx_activity_base_left_land_cloud
        public static int ppxActivityBaseLeftLandCloud = getResourceId("ppx_activity_base_left_land_cloud", "layout");

        //layout ppx_activity_base_left_portrait
        public static int ppxActivityBaseLeftPortrait = getResourceId("ppx_activity_base_left_portrait", "layout");

        //layout ppx_activity_base_left_portrait_cloud
        public static int ppxActivityBaseLeftPortraitCloud = getResourceId("ppx_activity_base_left_portrait_cloud", "layout");

        //layout ppx_activity_bind_phone
        public static int ppxActivityBindPhone = getResourceId("ppx_activity_bind_phone", "layout");

        //layout ppx_activity_bind_phone_dialog
        public static int ppxActivityBindPhoneDialog = getResourceId("ppx_activity_bind_phone_dialog", "layout");

        //layout ppx_activity_charge
        public static int ppxActivityCharge = getResourceId("ppx_activity_charge", "layout");

        //layout ppx_activity_charge_history
        public static int ppxActivityChargeHistory = getResourceId("ppx_activity_charge_history", "layout");

        //layout ppx_activity_charge_history_side
        public static int ppxActivityChargeHistorySide = getResourceId("ppx_activity_charge_history_side", "layout");

        //layout ppx_activity_charge_side
        public static int ppxActivityChargeSide = getResourceId("ppx_activity_charge_side", "layout");

        //layout ppx_activity_charge_ticket_side
        public static int ppxActivityChargeTicketSide = getResourceId("ppx_activity_charge_ticket_side", "layout");

        //layout ppx_activity_choose_sub_account
        public static int ppxActivityChooseSubAccount = getResourceId("ppx_activity_choose_sub_account", "layout");

        //layout ppx_activity_choose_sub_account_old
        public static int ppxActivityChooseSubAccountOld = getResourceId("ppx_activity_choose_sub_account_old", "layout");

        //layout ppx_activity_common_list
        public static int ppxActivityCommonList = getResourceId("ppx_activity_common_list", "layout");

        //layout ppx_activity_common_list_no_refresh
        public static int ppxActivityCommonListNoRefresh = getResourceId("ppx_activity_common_list_no_refresh", "layout");

        //layout ppx_activity_coupon_choose
        public static int ppxActivityCouponChoose = getResourceId("ppx_activity_coupon_choose", "layout");

        //layout ppx_activity_coupon_choose_land
        public static int ppxActivityCouponChooseLand = getResourceId("ppx_activity_coupon_choose_land", "layout");

        //layout ppx_activity_download_app_tip
        public static int ppxActivityDownloadAppTip = getResourceId("ppx_activity_download_app_tip", "layout");

        //layout ppx_activity_feedback
        public static int ppxActivityFeedback = getResourceId("ppx_activity_feedback", "layout");

        //layout ppx_activity_game_activity_notice
        public static int ppxActivityGameActivityNotice = getResourceId("ppx_activity_game_activity_notice", "layout");

        //layout ppx_activity_game_web
        public static int ppxActivityGameWeb = getResourceId("ppx_activity_game_web", "layout");

        //layout ppx_activity_game_web_side
        public static int ppxActivityGameWebSide = getResourceId("ppx_activity_game_web_side", "layout");

        //layout ppx_activity_get_rebate_tip
        public static int ppxActivityGetRebateTip = getResourceId("ppx_activity_get_rebate_tip", "layout");

        //layout ppx_activity_gift_bag_detail
        public static int ppxActivityGiftBagDetail = getResourceId("ppx_activity_gift_bag_detail", "layout");

        //layout ppx_activity_identity_collect
        public static int ppxActivityIdentityCollect = getResourceId("ppx_activity_identity_collect", "layout");

        //layout ppx_activity_identity_collect_new
        public static int ppxActivityIdentityCollectNew = getResourceId("ppx_activity_identity_collect_new", "layout");

        //layout ppx_activity_list_gray_bg
        public static int ppxActivityListGrayBg = getResourceId("ppx_activity_list_gray_bg", "layout");

        //layout ppx_activity_login
        public static int ppxActivityLogin = getResourceId("ppx_activity_login", "layout");

        //layout ppx_activity_modify_pwd
        public static int ppxActivityModifyPwd = getResourceId("ppx_activity_modify_pwd", "layout");

        //layout ppx_activity_modify_pwd_by_phone
        public static int ppxActivityModifyPwdByPhone = getResourceId("ppx_activity_modify_pwd_by_phone", "layout");

        //layout ppx_activity_module_guide
        public static int ppxActivityModuleGuide = getResourceId("ppx_activity_module_guide", "layout");

        //layout ppx_activity_msg_list
        public static int ppxActivityMsgList = getResourceId("ppx_activity_msg_list", "layout");

        //layout ppx_activity_offline_force
        public static int ppxActivityOfflineForce = getResourceId("ppx_activity_offline_force", "layout");

        //layout ppx_activity_online_control
        public static int ppxActivityOnlineControl = getResourceId("ppx_activity_online_control", "layout");

        //layout ppx_activity_pay
        public static int ppxActivityPay = getResourceId("ppx_activity_pay", "layout");

        //layout ppx_activity_pay_land
        public static int ppxActivityPayLand = getResourceId("ppx_activity_pay_land", "layout");

        //layout ppx_activity_personal_center
        public static int ppxActivityPersonalCenter = getResourceId("ppx_activity_personal_center", "layout");

        //layout ppx_activity_personal_setting
        public static int ppxActivityPersonalSetting = getResourceId("ppx_activity_personal_setting", "layout");

        //layout ppx_activity_rebate_main
        public static int ppxActivityRebateMain = getResourceId("ppx_activity_rebate_main", "layout");

        //layout ppx_activity_rebind_phone
        public static int ppxActivityRebindPhone = getResourceId("ppx_activity_rebind_phone", "layout");

        //layout ppx_activity_sdk_apply_detail
        public static int ppxActivitySdkApplyDetail = getResourceId("ppx_activity_sdk_apply_detail", "layout");

        //layout ppx_activity_sdk_apply_rebate
        public static int ppxActivitySdkApplyRebate = getResourceId("ppx_activity_sdk_apply_rebate", "layout");

        //layout ppx_activity_sdk_bind_phone
        public static int ppxActivitySdkBindPhone = getResourceId("ppx_activity_sdk_bind_phone", "layout");

        //layout ppx_activity_sdk_cloud_game_pay
        public static int ppxActivitySdkCloudGamePay = getResourceId("ppx_activity_sdk_cloud_game_pay", "layout");

        //layout ppx_activity_sdk_identity_collect_new
        public static int ppxActivitySdkIdentityCollectNew = getResourceId("ppx_activity_sdk_identity_collect_new", "layout");

        //layout ppx_activity_sdk_main
        public static int ppxActivitySdkMain = getResourceId("ppx_activity_sdk_main", "layout");

        //layout ppx_activity_sdk_modify_pwd
        public static int ppxActivitySdkModifyPwd = getResourceId("ppx_activity_sdk_modify_pwd", "layout");

        //layout ppx_activity_sdk_modify_pwd_by_phone
        public static int ppxActivitySdkModifyPwdByPhone = getResourceId("ppx_activity_sdk_modify_pwd_by_phone", "layout");

        //layout ppx_activity_sdk_personal_center
        public static int ppxActivitySdkPersonalCenter = getResourceId("ppx_activity_sdk_personal_center", "layout");

        //layout ppx_activity_sdk_rebate_in
        public static int ppxActivitySdkRebateIn = getResourceId("ppx_activity_sdk_rebate_in", "layout");

        //layout ppx_activity_sdk_rebind_phone
        public static int ppxActivitySdkRebindPhone = getResourceId("ppx_activity_sdk_rebind_phone", "layout");

        //layout ppx_activity_sdk_redeem_code
        public static int ppxActivitySdkRedeemCode = getResourceId("ppx_activity_sdk_redeem_code", "layout");

        //layout ppx_activity_sdk_scan_qr_code
        public static int ppxActivitySdkScanQrCode = getResourceId("ppx_activity_sdk_scan_qr_code", "layout");

        //layout ppx_activity_sdk_service_center
        public static int ppxActivitySdkServiceCenter = getResourceId("ppx_activity_sdk_service_center", "layout");

        //layout ppx_activity_sdk_service_faq
        public static int ppxActivitySdkServiceFaq = getResourceId("ppx_activity_sdk_service_faq", "layout");

        //layout ppx_activity_sdk_service_msg
        public static int ppxActivitySdkServiceMsg = getResourceId("ppx_activity_sdk_service_msg", "layout");

        //layout ppx_activity_sdk_sub_account
        public static int ppxActivitySdkSubAccount = getResourceId("ppx_activity_sdk_sub_account", "layout");

        //layout ppx_activity_sdk_vip
        public static int ppxActivitySdkVip = getResourceId("ppx_activity_sdk_vip", "layout");

        //layout ppx_activity_sdk_vip_services
        public static int ppxActivitySdkVipServices = getResourceId("ppx_activity_sdk_vip_services", "layout");

        //layout ppx_activity_service_center
        public static int ppxActivityServiceCenter = getResourceId("ppx_activity_service_center", "layout");

        //layout ppx_activity_tab_and_fragment
        public static int ppxActivityTabAndFragment = getResourceId("ppx_activity_tab_and_fragment", "layout");

        //layout ppx_activity_update
        public static int ppxActivityUpdate = getResourceId("ppx_activity_update", "layout");

        //layout ppx_activity_vip
        public static int ppxActivityVip = getResourceId("ppx_activity_vip", "layout");

        //layout ppx_dialog_activity_common
        public static int ppxDialogActivityCommon = getResourceId("ppx_dialog_activity_common", "layout");

        //layout ppx_dialog_add_sub_account
        public static int ppxDialogAddSubAccount = getResourceId("ppx_dialog_add_sub_account", "layout");

        //layout ppx_dialog_auth
        public static int ppxDialogAuth = getResourceId("ppx_dialog_auth", "layout");

        //layout ppx_dialog_build_connection
        public static int ppxDialogBuildConnection = getResourceId("ppx_dialog_build_connection", "layout");

        //layout ppx_dialog_change_account
        public static int ppxDialogChangeAccount = getResourceId("ppx_dialog_change_account", "layout");

        //layout ppx_dialog_choose_pay_way
        public static int ppxDialogChoosePayWay = getResourceId("ppx_dialog_choose_pay_way", "layout");

        //layout ppx_dialog_common
        public static int ppxDialogCommon = getResourceId("ppx_dialog_common", "layout");

        //layout ppx_dialog_common_side
        public static int ppxDialogCommonSide = getResourceId("ppx_dialog_common_side", "layout");

        //layout ppx_dialog_coupon_intro
        public static int ppxDialogCouponIntro = getResourceId("ppx_dialog_coupon_intro", "layout");

        //layout ppx_dialog_debug
        public static int ppxDialogDebug = getResourceId("ppx_dialog_debug", "layout");

        //layout ppx_dialog_gift
        public static int ppxDialogGift = getResourceId("ppx_dialog_gift", "layout");

        //layout ppx_dialog_identity_guide
        public static int ppxDialogIdentityGuide = getResourceId("ppx_dialog_identity_guide", "layout");

        //layout ppx_dialog_message
        public static int ppxDialogMessage = getResourceId("ppx_dialog_message", "layout");

        //layout ppx_dialog_message_side
        public static int ppxDialogMessageSide = getResourceId("ppx_dialog_message_side", "layout");

        //layout ppx_dialog_sdk_choose_pay_way
        public static int ppxDialogSdkChoosePayWay = getResourceId("ppx_dialog_sdk_choose_pay_way", "layout");

        //layout ppx_dialog_sdk_loading
        public static int ppxDialogSdkLoading = getResourceId("ppx_dialog_sdk_loading", "layout");

        //layout ppx_dialog_sdk_pay_result_query
        public static int ppxDialogSdkPayResultQuery = getResourceId("ppx_dialog_sdk_pay_result_query", "layout");

        //layout ppx_dialog_sdk_privacy_policy
        public static int ppxDialogSdkPrivacyPolicy = getResourceId("ppx_dialog_sdk_privacy_policy", "layout");

        //layout ppx_dialog_sdk_server
        public static int ppxDialogSdkServer = getResourceId("ppx_dialog_sdk_server", "layout");

        //layout ppx_dialog_sdk_web
        public static int ppxDialogSdkWeb = getResourceId("ppx_dialog_sdk_web", "layout");

        //layout ppx_dialog_service
        public static int ppxDialogService = getResourceId("ppx_dialog_service", "layout");

        //layout ppx_dialog_side_base
        public static int ppxDialogSideBase = getResourceId("ppx_dialog_side_base", "layout");

        //layout ppx_dialog_transfer_coupon
        public static int ppxDialogTransferCoupon = getResourceId("ppx_dialog_transfer_coupon", "layout");

        //layout ppx_fragment_auto_login
        public static int ppxFragmentAutoLogin = getResourceId("ppx_fragment_auto_login", "layout");

        //layout ppx_fragment_common_list
        public static int ppxFragmentCommonList = getResourceId("ppx_fragment_common_list", "layout");

        //layout ppx_fragment_common_list_no_refresh
        public static int ppxFragmentCommonListNoRefresh = getResourceId("ppx_fragment_common_list_no_refresh", "layout");

        //layout ppx_fragment_common_loading
        public static int ppxFragmentCommonLoading = getResourceId("ppx_fragment_common_loading", "layout");

        //layout ppx_fragment_find_pwd
        public static int ppxFragmentFindPwd = getResourceId("ppx_fragment_find_pwd", "layout");

        //layout ppx_fragment_list_gray_bg
        public static int ppxFragmentListGrayBg = getResourceId("ppx_fragment_list_gray_bg", "layout");

        //layout ppx_fragment_list_sdk_rebate_faq
        public static int ppxFragmentListSdkRebateFaq = getResourceId("ppx_fragment_list_sdk_rebate_faq", "layout");

        //layout ppx_fragment_login_by_account
        public static int ppxFragmentLoginByAccount = getResourceId("ppx_fragment_login_by_account", "layout");

        //layout ppx_fragment_login_by_phone
        public static int ppxFragmentLoginByPhone = getResourceId("ppx_fragment_login_by_phone", "layout");

        //layout ppx_fragment_login_failed
        public static int ppxFragmentLoginFailed = getResourceId("ppx_fragment_login_failed", "layout");

        //layout ppx_fragment_login_loading
        public static int ppxFragmentLoginLoading = getResourceId("ppx_fragment_login_loading", "layout");

        //layout ppx_fragment_pop_view_list
        public static int ppxFragmentPopViewList = getResourceId("ppx_fragment_pop_view_list", "layout");

        //layout ppx_fragment_rebate_grade_intro
        public static int ppxFragmentRebateGradeIntro = getResourceId("ppx_fragment_rebate_grade_intro", "layout");

        //layout ppx_fragment_register
        public static int ppxFragmentRegister = getResourceId("ppx_fragment_register", "layout");

        //layout ppx_fragment_side_common_list
        public static int ppxFragmentSideCommonList = getResourceId("ppx_fragment_side_common_list", "layout");

        //layout ppx_fragment_tab_and_fragment
        public static int ppxFragmentTabAndFragment = getResourceId("ppx_fragment_tab_and_fragment", "layout");

        //layout ppx_item_charge_history
        public static int ppxItemChargeHistory = getResourceId("ppx_item_charge_history", "layout");

        //layout ppx_item_charge_history_side
        public static int ppxItemChargeHistorySide = getResourceId("ppx_item_charge_history_side", "layout");

        //layout ppx_item_coupon
        public static int ppxItemCoupon = getResourceId("ppx_item_coupon", "layout");

        //layout ppx_item_coupon_choose
        public static int ppxItemCouponChoose = getResourceId("ppx_item_coupon_choose", "layout");

        //layout ppx_item_game_activities
        public static int ppxItemGameActivities = getResourceId("ppx_item_game_activities", "layout");

        //layout ppx_item_game_activity_notice
        public static int ppxItemGameActivityNotice = getResourceId("ppx_item_game_activity_notice", "layout");

        //layout ppx_item_game_open_server_list
        public static int ppxItemGameOpenServerList = getResourceId("ppx_item_game_open_server_list", "layout");

        //layout ppx_item_gift_list
        public static int ppxItemGiftList = getResourceId("ppx_item_gift_list", "layout");

        //layout ppx_item_msg_app_info
        public static int ppxItemMsgAppInfo = getResourceId("ppx_item_msg_app_info", "layout");

        //layout ppx_item_msg_button
        public static int ppxItemMsgButton = getResourceId("ppx_item_msg_button", "layout");

        //layout ppx_item_pc_app_entrance
        public static int ppxItemPcAppEntrance = getResourceId("ppx_item_pc_app_entrance", "layout");

        //layout ppx_item_pc_sdk_entrance
        public static int ppxItemPcSdkEntrance = getResourceId("ppx_item_pc_sdk_entrance", "layout");

        //layout ppx_item_personal_msg
        public static int ppxItemPersonalMsg = getResourceId("ppx_item_personal_msg", "layout");

        //layout ppx_item_pop_login_accounts
        public static int ppxItemPopLoginAccounts = getResourceId("ppx_item_pop_login_accounts", "layout");

        //layout ppx_item_rebate_faq
        public static int ppxItemRebateFaq = getResourceId("ppx_item_rebate_faq", "layout");

        //layout ppx_item_rebate_history_list
        public static int ppxItemRebateHistoryList = getResourceId("ppx_item_rebate_history_list", "layout");

        //layout ppx_item_rebate_list
        public static int ppxItemRebateList = getResourceId("ppx_item_rebate_list", "layout");

        //layout ppx_item_rebate_tips
        public static int ppxItemRebateTips = getResourceId("ppx_item_rebate_tips", "layout");

        //layout ppx_item_sdk_coupon
        public static int ppxItemSdkCoupon = getResourceId("ppx_item_sdk_coupon", "layout");

        //layout ppx_item_sdk_exchange_code
        public static int ppxItemSdkExchangeCode = getResourceId("ppx_item_sdk_exchange_code", "layout");

        //layout ppx_item_sdk_rebate_faq
        public static int ppxItemSdkRebateFaq = getResourceId("ppx_item_sdk_rebate_faq", "layout");

        //layout ppx_item_sdk_rebate_history_list
        public static int ppxItemSdkRebateHistoryList = getResourceId("ppx_item_sdk_rebate_history_list", "layout");

        //layout ppx_item_sdk_rebate_list
        public static int ppxItemSdkRebateList = getResourceId("ppx_item_sdk_rebate_list", "layout");

        //layout ppx_item_sdk_tab_indicator
        public static int ppxItemSdkTabIndicator = getResourceId("ppx_item_sdk_tab_indicator", "layout");

        //layout ppx_item_sdk_vip_options
        public static int ppxItemSdkVipOptions = getResourceId("ppx_item_sdk_vip_options", "layout");

        //layout ppx_item_sdk_vip_welfare
        public static int ppxItemSdkVipWelfare = getResourceId("ppx_item_sdk_vip_welfare", "layout");

        //layout ppx_item_service_msg
        public static int ppxItemServiceMsg = getResourceId("ppx_item_service_msg", "layout");

        //layout ppx_item_sub_account
        public static int ppxItemSubAccount = getResourceId("ppx_item_sub_account", "layout");

        //layout ppx_item_sub_account_inner
        public static int ppxItemSubAccountInner = getResourceId("ppx_item_sub_account_inner", "layout");

        //layout ppx_item_subaccount_common
        public static int ppxItemSubaccountCommon = getResourceId("ppx_item_subaccount_common", "layout");

        //layout ppx_item_vip_options
        public static int ppxItemVipOptions = getResourceId("ppx_item_vip_options", "layout");

        //layout ppx_item_vip_welfare
        public static int ppxItemVipWelfare = getResourceId("ppx_item_vip_welfare", "layout");

        //layout ppx_layout_float_view
        public static int ppxLayoutFloatView = getResourceId("ppx_layout_float_view", "layout");

        //layout ppx_pop_login_accounts
        public static int ppxPopLoginAccounts = getResourceId("ppx_pop_login_accounts", "layout");

        //layout ppx_sdk_activity_common_tab_fragment
        public static int ppxSdkActivityCommonTabFragment = getResourceId("ppx_sdk_activity_common_tab_fragment", "layout");

        //layout ppx_sdk_dialog_exchange_code
        public static int ppxSdkDialogExchangeCode = getResourceId("ppx_sdk_dialog_exchange_code", "layout");

        //layout ppx_sdk_dialog_login_agree_protocol
        public static int ppxSdkDialogLoginAgreeProtocol = getResourceId("ppx_sdk_dialog_login_agree_protocol", "layout");

        //layout ppx_sdk_item_game_activities
        public static int ppxSdkItemGameActivities = getResourceId("ppx_sdk_item_game_activities", "layout");

        //layout ppx_sdk_item_game_open_server_list
        public static int ppxSdkItemGameOpenServerList = getResourceId("ppx_sdk_item_game_open_server_list", "layout");

        //layout ppx_sdk_item_personal_msg
        public static int ppxSdkItemPersonalMsg = getResourceId("ppx_sdk_item_personal_msg", "layout");

        //layout ppx_sdk_item_rebate_faq
        public static int ppxSdkItemRebateFaq = getResourceId("ppx_sdk_item_rebate_faq", "layout");

        //layout ppx_sdk_item_rebate_tips
        public static int ppxSdkItemRebateTips = getResourceId("ppx_sdk_item_rebate_tips", "layout");

        //layout ppx_sdk_item_service_msg
        public static int ppxSdkItemServiceMsg = getResourceId("ppx_sdk_item_service_msg", "layout");

        //layout ppx_sdk_view_header_message
        public static int ppxSdkViewHeaderMessage = getResourceId("ppx_sdk_view_header_message", "layout");

        //layout ppx_side_activity_common_list
        public static int ppxSideActivityCommonList = getResourceId("ppx_side_activity_common_list", "layout");

        //layout ppx_side_dialog_gift
        public static int ppxSideDialogGift = getResourceId("ppx_side_dialog_gift", "layout");

        //layout ppx_view_bottom_bar
        public static int ppxViewBottomBar = getResourceId("ppx_view_bottom_bar", "layout");

        //layout ppx_view_custom_toast_layout
        public static int ppxViewCustomToastLayout = getResourceId("ppx_view_custom_toast_layout", "layout");

        //layout ppx_view_float_item
        public static int ppxViewFloatItem = getResourceId("ppx_view_float_item", "layout");

        //layout ppx_view_float_menu
        public static int ppxViewFloatMenu = getResourceId("ppx_view_float_menu", "layout");

        //layout ppx_view_footer_base
        public static int ppxViewFooterBase = getResourceId("ppx_view_footer_base", "layout");

        //layout ppx_view_footer_base_no_more
        public static int ppxViewFooterBaseNoMore = getResourceId("ppx_view_footer_base_no_more", "layout");

        //layout ppx_view_header_choose_coupon
        public static int ppxViewHeaderChooseCoupon = getResourceId("ppx_view_header_choose_coupon", "layout");

        //layout ppx_view_header_message
        public static int ppxViewHeaderMessage = getResourceId("ppx_view_header_message", "layout");

        //layout ppx_view_header_rebate_history_list
        public static int ppxViewHeaderRebateHistoryList = getResourceId("ppx_view_header_rebate_history_list", "layout");

        //layout ppx_view_header_rebate_list
        public static int ppxViewHeaderRebateList = getResourceId("ppx_view_header_rebate_list", "layout");

        //layout ppx_view_header_sdk_rebate_list
        public static int ppxViewHeaderSdkRebateList = getResourceId("ppx_view_header_sdk_rebate_list", "layout");

        //layout ppx_view_item_tab_normal
        public static int ppxViewItemTabNormal = getResourceId("ppx_view_item_tab_normal", "layout");

        //layout ppx_view_load_empty
        public static int ppxViewLoadEmpty = getResourceId("ppx_view_load_empty", "layout");

        //layout ppx_view_load_error
        public static int ppxViewLoadError = getResourceId("ppx_view_load_error", "layout");

        //layout ppx_view_loading
        public static int ppxViewLoading = getResourceId("ppx_view_loading", "layout");

        //layout ppx_view_pay_type
        public static int ppxViewPayType = getResourceId("ppx_view_pay_type", "layout");

        //layout ppx_view_sc_controle
        public static int ppxViewScControle = getResourceId("ppx_view_sc_controle", "layout");

        //layout ppx_view_sdk_header_rebate_history_list
        public static int ppxViewSdkHeaderRebateHistoryList = getResourceId("ppx_view_sdk_header_rebate_history_list", "layout");

        //layout ppx_view_sdk_pay_type
        public static int ppxViewSdkPayType = getResourceId("ppx_view_sdk_pay_type", "layout");

        //layout ppx_view_sdk_sub_account_load_empty
        public static int ppxViewSdkSubAccountLoadEmpty = getResourceId("ppx_view_sdk_sub_account_load_empty", "layout");

        //layout ppx_view_side_title_bar
        public static int ppxViewSideTitleBar = getResourceId("ppx_view_side_title_bar", "layout");

        //layout ppx_view_small_banner
        public static int ppxViewSmallBanner = getResourceId("ppx_view_small_banner", "layout");

        //layout ppx_view_sub_account
        public static int ppxViewSubAccount = getResourceId("ppx_view_sub_account", "layout");

        //layout ppx_view_swipeback_layout
        public static int ppxViewSwipebackLayout = getResourceId("ppx_view_swipeback_layout", "layout");

        //layout ppx_view_title_bar
        public static int ppxViewTitleBar = getResourceId("ppx_view_title_bar", "layout");
    }

    /**
     * View id resources, resolved with type "id" on first access to this class, in the same
     * package order as every other lookup. Short generic names such as all, left, right, top-level
     * root or container are matched as written, so the first package in the list that declares an
     * id of that name decides the value. An id absent from every package resolves to 0.
     */
    public static final class Id {
        //id affairs_notify_button
        public static int affairsNotifyButton = getResourceId("affairs_notify_button", "id");

        //id all
        public static int all = getResourceId("all", "id");

        //id alpha_button
        public static int alphaButton = getResourceId("alpha_button", "id");

        //id applog_tag_ignore
        public static int applogTagIgnore = getResourceId("applog_tag_ignore", "id");

        //id applog_tag_view_id
        public static int applogTagViewId = getResourceId("applog_tag_view_id", "id");

        //id applog_tag_view_name
        public static int applogTagViewName = getResourceId("applog_tag_view_name", "id");

        //id background
        public static int background = getResourceId("background", "id");

        //id bottom
        public static int bottom = getResourceId("bottom", "id");

        //id bt_go
        public static int btnGo = getResourceId("bt_go", "id");

        //id btn_clear_user_info
        public static int btnClearUserInfo = getResourceId("btn_clear_user_info", "id");

        //id btn_close_float
        public static int btnCloseFloat = getResourceId("btn_close_float", "id");

        //id btn_get
        public static int btnGet = getResourceId("btn_get", "id");

        //id btn_submit
        public static int btnSubmit = getResourceId("btn_submit", "id");

        //id btn_subsidy_choose
        public static int btnSubsidyChoose = getResourceId("btn_subsidy_choose", "id");

        //id btn_titlebar_back
        public static int btnTitlebarBack = getResourceId("btn_titlebar_back", "id");

        //id cb_phone_reg_state
        public static int cbPhoneRegState = getResourceId("cb_phone_reg_state", "id");

        //id clamp
        public static int clamp = getResourceId("clamp", "id");

        //id container
        public static int container = getResourceId("container", "id");

        //id details_label
        public static int detailsLabel = getResourceId("details_label", "id");

        //id et_card
        public static int etCard = getResourceId("et_card", "id");

        //id gift_content
        public static int giftContent = getResourceId("gift_content", "id");

        //id ic_arrow_right
        public static int icArrowRight = getResourceId("ic_arrow_right", "id");

        //id ic_save_money_card
        public static int icSaveMoneyCard = getResourceId("ic_save_money_card", "id");

        //id img_subsidy_question
        public static int imgSubsidyQuestion = getResourceId("img_subsidy_question", "id");

        //id item_desc
        public static int itemDesc = getResourceId("item_desc", "id");

        //id item_icon
        public static int itemIcon = getResourceId("item_icon", "id");

        //id item_name
        public static int itemName = getResourceId("item_name", "id");

        //id iv_app_icon
        public static int ivAppIcon = getResourceId("iv_app_icon", "id");

        //id iv_arrow_payway
        public static int ivArrowPayway = getResourceId("iv_arrow_payway", "id");

        //id iv_back
        public static int ivBack = getResourceId("iv_back", "id");

        //id iv_close
        public static int ivClose = getResourceId("iv_close", "id");

        //id iv_corner_tag
        public static int ivCornerTag = getResourceId("iv_corner_tag", "id");

        //id iv_coupon_arrow
        public static int ivCouponArrow = getResourceId("iv_coupon_arrow", "id");

        //id iv_empty
        public static int ivEmpty = getResourceId("iv_empty", "id");

        //id iv_error
        public static int ivError = getResourceId("iv_error", "id");

        //id iv_game_icon
        public static int ivGameIcon = getResourceId("iv_game_icon", "id");

        //id iv_go_coin_recharge
        public static int ivGoCoinRecharge = getResourceId("iv_go_coin_recharge", "id");

        //id iv_go_coin_recharge_new
        public static int ivGoCoinRechargeNew = getResourceId("iv_go_coin_recharge_new", "id");

        //id iv_icon
        public static int ivIcon = getResourceId("iv_icon", "id");

        //id iv_image
        public static int ivImage = getResourceId("iv_image", "id");

        //id iv_indicator
        public static int ivIndicator = getResourceId("iv_indicator", "id");

        //id iv_kefu_flash_anim
        public static int ivKefuFlashAnim = getResourceId("iv_kefu_flash_anim", "id");

        //id iv_kefu_head
        public static int ivKefuHead = getResourceId("iv_kefu_head", "id");

        //id iv_kefu_head_anim
        public static int ivKefuHeadAnim = getResourceId("iv_kefu_head_anim", "id");

        //id iv_load
        public static int ivLoad = getResourceId("iv_load", "id");

        //id iv_notification
        public static int ivNotification = getResourceId("iv_notification", "id");

        //id iv_other_paytype_icon
        public static int ivOtherPaytypeIcon = getResourceId("iv_other_paytype_icon", "id");

        //id iv_qr_code
        public static int ivQrCode = getResourceId("iv_qr_code", "id");

        //id iv_red_dot_normal
        public static int ivRedDotNormal = getResourceId("iv_red_dot_normal", "id");

        //id iv_red_dot_num
        public static int ivRedDotNum = getResourceId("iv_red_dot_num", "id");

        //id iv_setting
        public static int ivSetting = getResourceId("iv_setting", "id");

        //id iv_sex
        public static int ivSex = getResourceId("iv_sex", "id");

        //id iv_ticket_recharge_new
        public static int ivTicketRechargeNew = getResourceId("iv_ticket_recharge_new", "id");

        //id iv_tip
        public static int ivTip = getResourceId("iv_tip", "id");

        //id iv_title_apply_record
        public static int ivTitleApplyRecord = getResourceId("iv_title_apply_record", "id");

        //id iv_title_charge_history
        public static int ivTitleChargeHistory = getResourceId("iv_title_charge_history", "id");

        //id iv_title_coupon_intro
        public static int ivTitleCouponIntro = getResourceId("iv_title_coupon_intro", "id");

        //id iv_title_service
        public static int ivTitleService = getResourceId("iv_title_service", "id");

        //id iv_title_service_icon
        public static int ivTitleServiceIcon = getResourceId("iv_title_service_icon", "id");

        //id iv_title_service_txt
        public static int ivTitleServiceTxt = getResourceId("iv_title_service_txt", "id");

        //id iv_user_head
        public static int ivUserHead = getResourceId("iv_user_head", "id");

        //id iv_welfare_coin_desc
        public static int ivWelfareCoinDesc = getResourceId("iv_welfare_coin_desc", "id");

        //id iv_welfare_coin_recharge_new
        public static int ivWelfareCoinRechargeNew = getResourceId("iv_welfare_coin_recharge_new", "id");

        //id kefu_gradualcolor_view
        public static int kefuGradualcolorView = getResourceId("kefu_gradualcolor_view", "id");

        //id label
        public static int label = getResourceId("label", "id");

        //id layout_app_money_card
        public static int layoutAppMoneyCard = getResourceId("layout_app_money_card", "id");

        //id layout_autofit
        public static int layoutAutofit = getResourceId("layout_autofit", "id");

        //id layout_code
        public static int layoutCode = getResourceId("layout_code", "id");

        //id layout_container
        public static int layoutContainer = getResourceId("layout_container", "id");

        //id layout_container_pay_way
        public static int layoutContainerPayWay = getResourceId("layout_container_pay_way", "id");

        //id layout_empty
        public static int layoutEmpty = getResourceId("layout_empty", "id");

        //id layout_faq
        public static int layoutFaq = getResourceId("layout_faq", "id");

        //id layout_game
        public static int layoutGame = getResourceId("layout_game", "id");

        //id layout_game_activity
        public static int layoutGameActivity = getResourceId("layout_game_activity", "id");

        //id layout_game_name
        public static int layoutGameName = getResourceId("layout_game_name", "id");

        //id layout_human_service
        public static int layoutHumanService = getResourceId("layout_human_service", "id");

        //id layout_more_content
        public static int layoutMoreContent = getResourceId("layout_more_content", "id");

        //id layout_pay_now_with_qrcode
        public static int layoutPayNowWithQrcode = getResourceId("layout_pay_now_with_qrcode", "id");

        //id layout_progress
        public static int layoutProgress = getResourceId("layout_progress", "id");

        //id layout_rebate
        public static int layoutRebate = getResourceId("layout_rebate", "id");

        //id layout_refresh
        public static int layoutRefresh = getResourceId("layout_refresh", "id");

        //id layout_remain
        public static int layoutRemain = getResourceId("layout_remain", "id");

        //id layout_right
        public static int layoutRight = getResourceId("layout_right", "id");

        //id layout_scrollview
        public static int layoutScrollview = getResourceId("layout_scrollview", "id");

        //id layout_service
        public static int layoutService = getResourceId("layout_service", "id");

        //id layout_show_other_pay_type
        public static int layoutShowOtherPayType = getResourceId("layout_show_other_pay_type", "id");

        //id layout_tab
        public static int layoutTab = getResourceId("layout_tab", "id");

        //id layout_tab_fragment
        public static int layoutTabFragment = getResourceId("layout_tab_fragment", "id");

        //id layout_tip
        public static int layoutTip = getResourceId("layout_tip", "id");

        //id layout_titlebar
        public static int layoutTitlebar = getResourceId("layout_titlebar", "id");

        //id layout_top
        public static int layoutTop = getResourceId("layout_top", "id");

        //id layout_wechat
        public static int layoutWechat = getResourceId("layout_wechat", "id");

        //id left
        public static int left = getResourceId("left", "id");

        //id ll_all_coin
        public static int llAllCoin = getResourceId("ll_all_coin", "id");

        //id ll_all_coin_new
        public static int llAllCoinNew = getResourceId("ll_all_coin_new", "id");

        //id ll_head
        public static int llHead = getResourceId("ll_head", "id");

        //id ll_look_more
        public static int llLookMore = getResourceId("ll_look_more", "id");

        //id ll_mine_msg
        public static int llMineMsg = getResourceId("ll_mine_msg", "id");

        //id ll_qq
        public static int llQq = getResourceId("ll_qq", "id");

        //id ll_qr_code
        public static int llQrCode = getResourceId("ll_qr_code", "id");

        //id ll_right_group
        public static int llRightGroup = getResourceId("ll_right_group", "id");

        //id ll_root
        public static int llRoot = getResourceId("ll_root", "id");

        //id ll_root_view
        public static int llRootView = getResourceId("ll_root_view", "id");

        //id ll_sdk_entrance
        public static int llSdkEntrance = getResourceId("ll_sdk_entrance", "id");

        //id ll_top
        public static int llTop = getResourceId("ll_top", "id");

        //id ll_vip_head
        public static int llVipHead = getResourceId("ll_vip_head", "id");

        //id main_pager
        public static int mainPager = getResourceId("main_pager", "id");

        //id mirror
        public static int mirror = getResourceId("mirror", "id");

        //id pb_loading
        public static int pbLoading = getResourceId("pb_loading", "id");

        //id ppx_base_base_ll
        public static int ppxBaseBaseLl = getResourceId("ppx_base_base_ll", "id");

        //id ppx_base_content
        public static int ppxBaseContent = getResourceId("ppx_base_content", "id");

        //id ppx_base_fl
        public static int ppxBaseFl = getResourceId("ppx_base_fl", "id");

        //id ppx_base_left_arrow
        public static int ppxBaseLeftArrow = getResourceId("ppx_base_left_arrow", "id");

        //id ppx_base_right_arrow
        public static int ppxBaseRightArrow = getResourceId("ppx_base_right_arrow", "id");

        //id ppx_base_rootView
        public static int ppxBaseRootView = getResourceId("ppx_base_rootView", "id");

        //id ppx_base_view_close
        public static int ppxBaseViewClose = getResourceId("ppx_base_view_close", "id");

        //id ppx_btn
        public static int ppxBtn = getResourceId("ppx_btn", "id");

        //id ppx_btn_apply
        public static int ppxBtnApply = getResourceId("ppx_btn_apply", "id");

        //id ppx_btn_bind_phone
        public static int ppxBtnBindPhone = getResourceId("ppx_btn_bind_phone", "id");

        //id ppx_btn_call
        public static int ppxBtnCall = getResourceId("ppx_btn_call", "id");

        //id ppx_btn_cancel
        public static int ppxBtnCancel = getResourceId("ppx_btn_cancel", "id");

        //id ppx_btn_close
        public static int ppxBtnClose = getResourceId("ppx_btn_close", "id");

        //id ppx_btn_confirm
        public static int ppxBtnConfirm = getResourceId("ppx_btn_confirm", "id");

        //id ppx_btn_contact
        public static int ppxBtnContact = getResourceId("ppx_btn_contact", "id");

        //id ppx_btn_contact_service
        public static int ppxBtnContactService = getResourceId("ppx_btn_contact_service", "id");

        //id ppx_btn_copy
        public static int ppxBtnCopy = getResourceId("ppx_btn_copy", "id");

        //id ppx_btn_enter_game
        public static int ppxBtnEnterGame = getResourceId("ppx_btn_enter_game", "id");

        //id ppx_btn_fast_register
        public static int ppxBtnFastRegister = getResourceId("ppx_btn_fast_register", "id");

        //id ppx_btn_go
        public static int ppxBtnGo = getResourceId("ppx_btn_go", "id");

        //id ppx_btn_modify
        public static int ppxBtnModify = getResourceId("ppx_btn_modify", "id");

        //id ppx_btn_module
        public static int ppxBtnModule = getResourceId("ppx_btn_module", "id");

        //id ppx_btn_normal_download
        public static int ppxBtnNormalDownload = getResourceId("ppx_btn_normal_download", "id");

        //id ppx_btn_offline
        public static int ppxBtnOffline = getResourceId("ppx_btn_offline", "id");

        //id ppx_btn_ok
        public static int ppxBtnOk = getResourceId("ppx_btn_ok", "id");

        //id ppx_btn_open_qq
        public static int ppxBtnOpenQq = getResourceId("ppx_btn_open_qq", "id");

        //id ppx_btn_pay
        public static int ppxBtnPay = getResourceId("ppx_btn_pay", "id");

        //id ppx_btn_pay_now
        public static int ppxBtnPayNow = getResourceId("ppx_btn_pay_now", "id");

        //id ppx_btn_pay_now_2
        public static int ppxBtnPayNow2 = getResourceId("ppx_btn_pay_now_2", "id");

        //id ppx_btn_qq
        public static int ppxBtnQq = getResourceId("ppx_btn_qq", "id");

        //id ppx_btn_qrcode_pay
        public static int ppxBtnQrcodePay = getResourceId("ppx_btn_qrcode_pay", "id");

        //id ppx_btn_rebate
        public static int ppxBtnRebate = getResourceId("ppx_btn_rebate", "id");

        //id ppx_btn_register
        public static int ppxBtnRegister = getResourceId("ppx_btn_register", "id");

        //id ppx_btn_special_download
        public static int ppxBtnSpecialDownload = getResourceId("ppx_btn_special_download", "id");

        //id ppx_btn_speed_x1
        public static int ppxBtnSpeedX1 = getResourceId("ppx_btn_speed_x1", "id");

        //id ppx_btn_speed_x10
        public static int ppxBtnSpeedX10 = getResourceId("ppx_btn_speed_x10", "id");

        //id ppx_btn_speed_x2
        public static int ppxBtnSpeedX2 = getResourceId("ppx_btn_speed_x2", "id");

        //id ppx_btn_speed_x3
        public static int ppxBtnSpeedX3 = getResourceId("ppx_btn_speed_x3", "id");

        //id ppx_btn_speed_x4
        public static int ppxBtnSpeedX4 = getResourceId("ppx_btn_speed_x4", "id");

        //id ppx_btn_speed_x5
        public static int ppxBtnSpeedX5 = getResourceId("ppx_btn_speed_x5", "id");

        //id ppx_btn_speed_x6
        public static int ppxBtnSpeedX6 = getResourceId("ppx_btn_speed_x6", "id");

        //id ppx_btn_speed_x7
        public static int ppxBtnSpeedX7 = getResourceId("ppx_btn_speed_x7", "id");

        //id ppx_btn_speed_x8
        public static int ppxBtnSpeedX8 = getResourceId("ppx_btn_speed_x8", "id");

        //id ppx_btn_speed_x9
        public static int ppxBtnSpeedX9 = getResourceId("ppx_btn_speed_x9", "id");

        //id ppx_btn_submit
        public static int ppxBtnSubmit = getResourceId("ppx_btn_submit", "id");

        //id ppx_btn_wechat
        public static int ppxBtnWechat = getResourceId("ppx_btn_wechat", "id");

        //id ppx_cb_alipay
        public static int ppxCbAlipay = getResourceId("ppx_cb_alipay", "id");

        //id ppx_cb_black_coin
        public static int ppxCbBlackCoin = getResourceId("ppx_cb_black_coin", "id");

        //id ppx_cb_choose
        public static int ppxCbChoose = getResourceId("ppx_cb_choose", "id");

        //id ppx_cb_go_coin
        public static int ppxCbGoCoin = getResourceId("ppx_cb_go_coin", "id");

        //id ppx_cb_licence
        public static int ppxCbLicence = getResourceId("ppx_cb_licence", "id");

        //id ppx_cb_no_reminder_today
        public static int ppxCbNoReminderToday = getResourceId("ppx_cb_no_reminder_today", "id");

        //id ppx_cb_ticket_coin
        public static int ppxCbTicketCoin = getResourceId("ppx_cb_ticket_coin", "id");

        //id ppx_cb_wechat
        public static int ppxCbWechat = getResourceId("ppx_cb_wechat", "id");

        //id ppx_cb_welfare_coin
        public static int ppxCbWelfareCoin = getResourceId("ppx_cb_welfare_coin", "id");

        //id ppx_collection_rebate_tips
        public static int ppxCollectionRebateTips = getResourceId("ppx_collection_rebate_tips", "id");

        //id ppx_et_card
        public static int ppxEtCard = getResourceId("ppx_et_card", "id");

        //id ppx_et_chinese_name
        public static int ppxEtChineseName = getResourceId("ppx_et_chinese_name", "id");

        //id ppx_et_code
        public static int ppxEtCode = getResourceId("ppx_et_code", "id");

        //id ppx_et_code_new
        public static int ppxEtCodeNew = getResourceId("ppx_et_code_new", "id");

        //id ppx_et_contact
        public static int ppxEtContact = getResourceId("ppx_et_contact", "id");

        //id ppx_et_content
        public static int ppxEtContent = getResourceId("ppx_et_content", "id");

        //id ppx_et_identity
        public static int ppxEtIdentity = getResourceId("ppx_et_identity", "id");

        //id ppx_et_new_pwd
        public static int ppxEtNewPwd = getResourceId("ppx_et_new_pwd", "id");

        //id ppx_et_old_pwd
        public static int ppxEtOldPwd = getResourceId("ppx_et_old_pwd", "id");

        //id ppx_et_phone
        public static int ppxEtPhone = getResourceId("ppx_et_phone", "id");

        //id ppx_et_pwd
        public static int ppxEtPwd = getResourceId("ppx_et_pwd", "id");

        //id ppx_et_query
        public static int ppxEtQuery = getResourceId("ppx_et_query", "id");

        //id ppx_et_remark
        public static int ppxEtRemark = getResourceId("ppx_et_remark", "id");

        //id ppx_et_rmb_custom
        public static int ppxEtRmbCustom = getResourceId("ppx_et_rmb_custom", "id");

        //id ppx_et_role_id
        public static int ppxEtRoleId = getResourceId("ppx_et_role_id", "id");

        //id ppx_et_role_name
        public static int ppxEtRoleName = getResourceId("ppx_et_role_name", "id");

        //id ppx_et_server
        public static int ppxEtServer = getResourceId("ppx_et_server", "id");

        //id ppx_et_username
        public static int ppxEtUsername = getResourceId("ppx_et_username", "id");

        //id ppx_first_space
        public static int ppxFirstSpace = getResourceId("ppx_first_space", "id");

        //id ppx_float_view_menu
        public static int ppxFloatViewMenu = getResourceId("ppx_float_view_menu", "id");

        //id ppx_icl_title_bar
        public static int ppxIclTitleBar = getResourceId("ppx_icl_title_bar", "id");

        //id ppx_icon_default_payway
        public static int ppxIconDefaultPayway = getResourceId("ppx_icon_default_payway", "id");

        //id ppx_iv_alipay_icon
        public static int ppxIvAlipayIcon = getResourceId("ppx_iv_alipay_icon", "id");

        //id ppx_iv_arrow
        public static int ppxIvArrow = getResourceId("ppx_iv_arrow", "id");

        //id ppx_iv_arrow_right
        public static int ppxIvArrowRight = getResourceId("ppx_iv_arrow_right", "id");

        //id ppx_iv_arrow_right_txt
        public static int ppxIvArrowRightTxt = getResourceId("ppx_iv_arrow_right_txt", "id");

        //id ppx_iv_banner
        public static int ppxIvBanner = getResourceId("ppx_iv_banner", "id");

        //id ppx_iv_clear
        public static int ppxIvClear = getResourceId("ppx_iv_clear", "id");

        //id ppx_iv_clear_account
        public static int ppxIvClearAccount = getResourceId("ppx_iv_clear_account", "id");

        //id ppx_iv_clear_pwd
        public static int ppxIvClearPwd = getResourceId("ppx_iv_clear_pwd", "id");

        //id ppx_iv_close
        public static int ppxIvClose = getResourceId("ppx_iv_close", "id");

        //id ppx_iv_coin_icon
        public static int ppxIvCoinIcon = getResourceId("ppx_iv_coin_icon", "id");

        //id ppx_iv_content
        public static int ppxIvContent = getResourceId("ppx_iv_content", "id");

        //id ppx_iv_custom_server
        public static int ppxIvCustomServer = getResourceId("ppx_iv_custom_server", "id");

        //id ppx_iv_delete
        public static int ppxIvDelete = getResourceId("ppx_iv_delete", "id");

        //id ppx_iv_discount
        public static int ppxIvDiscount = getResourceId("ppx_iv_discount", "id");

        //id ppx_iv_expand
        public static int ppxIvExpand = getResourceId("ppx_iv_expand", "id");

        //id ppx_iv_float_bar
        public static int ppxIvFloatBar = getResourceId("ppx_iv_float_bar", "id");

        //id ppx_iv_float_view
        public static int ppxIvFloatView = getResourceId("ppx_iv_float_view", "id");

        //id ppx_iv_gender
        public static int ppxIvGender = getResourceId("ppx_iv_gender", "id");

        //id ppx_iv_grade
        public static int ppxIvGrade = getResourceId("ppx_iv_grade", "id");

        //id ppx_iv_head
        public static int ppxIvHead = getResourceId("ppx_iv_head", "id");

        //id ppx_iv_icon
        public static int ppxIvIcon = getResourceId("ppx_iv_icon", "id");

        //id ppx_iv_kefu_center
        public static int ppxIvKefuCenter = getResourceId("ppx_iv_kefu_center", "id");

        //id ppx_iv_logo
        public static int ppxIvLogo = getResourceId("ppx_iv_logo", "id");

        //id ppx_iv_module
        public static int ppxIvModule = getResourceId("ppx_iv_module", "id");

        //id ppx_iv_more
        public static int ppxIvMore = getResourceId("ppx_iv_more", "id");

        //id ppx_iv_qq
        public static int ppxIvQq = getResourceId("ppx_iv_qq", "id");

        //id ppx_iv_qr_code
        public static int ppxIvQrCode = getResourceId("ppx_iv_qr_code", "id");

        //id ppx_iv_recommend
        public static int ppxIvRecommend = getResourceId("ppx_iv_recommend", "id");

        //id ppx_iv_red_dot
        public static int ppxIvRedDot = getResourceId("ppx_iv_red_dot", "id");

        //id ppx_iv_red_label
        public static int ppxIvRedLabel = getResourceId("ppx_iv_red_label", "id");

        //id ppx_iv_service
        public static int ppxIvService = getResourceId("ppx_iv_service", "id");

        //id ppx_iv_ticket_icon
        public static int ppxIvTicketIcon = getResourceId("ppx_iv_ticket_icon", "id");

        //id ppx_iv_toggle_new_pwd
        public static int ppxIvToggleNewPwd = getResourceId("ppx_iv_toggle_new_pwd", "id");

        //id ppx_iv_toggle_old_pwd
        public static int ppxIvToggleOldPwd = getResourceId("ppx_iv_toggle_old_pwd", "id");

        //id ppx_iv_toggle_pwd
        public static int ppxIvTogglePwd = getResourceId("ppx_iv_toggle_pwd", "id");

        //id ppx_iv_wechat_icon
        public static int ppxIvWechatIcon = getResourceId("ppx_iv_wechat_icon", "id");

        //id ppx_iv_welfare_coin_icon
        public static int ppxIvWelfareCoinIcon = getResourceId("ppx_iv_welfare_coin_icon", "id");

        //id ppx_iv_wx
        public static int ppxIvWx = getResourceId("ppx_iv_wx", "id");

        //id ppx_layout_10
        public static int ppxLayout10 = getResourceId("ppx_layout_10", "id");

        //id ppx_layout_100
        public static int ppxLayout100 = getResourceId("ppx_layout_100", "id");

        //id ppx_layout_1000
        public static int ppxLayout1000 = getResourceId("ppx_layout_1000", "id");

        //id ppx_layout_10000
        public static int ppxLayout10000 = getResourceId("ppx_layout_10000", "id");

        //id ppx_layout_2000
        public static int ppxLayout2000 = getResourceId("ppx_layout_2000", "id");

        //id ppx_layout_30
        public static int ppxLayout30 = getResourceId("ppx_layout_30", "id");

        //id ppx_layout_3000
        public static int ppxLayout3000 = getResourceId("ppx_layout_3000", "id");

        //id ppx_layout_50
        public static int ppxLayout50 = getResourceId("ppx_layout_50", "id");

        //id ppx_layout_500
        public static int ppxLayout500 = getResourceId("ppx_layout_500", "id");

        //id ppx_layout_5000
        public static int ppxLayout5000 = getResourceId("ppx_layout_5000", "id");

        //id ppx_layout_account
        public static int ppxLayoutAccount = getResourceId("ppx_layout_account", "id");

        //id ppx_layout_addview
        public static int ppxLayoutAddview = getResourceId("ppx_layout_addview", "id");

        //id ppx_layout_alipay
        public static int ppxLayoutAlipay = getResourceId("ppx_layout_alipay", "id");

        //id ppx_layout_banner
        public static int ppxLayoutBanner = getResourceId("ppx_layout_banner", "id");

        //id ppx_layout_blackcoin
        public static int ppxLayoutBlackcoin = getResourceId("ppx_layout_blackcoin", "id");

        //id ppx_layout_bottom_btn
        public static int ppxLayoutBottomBtn = getResourceId("ppx_layout_bottom_btn", "id");

        //id ppx_layout_change_account
        public static int ppxLayoutChangeAccount = getResourceId("ppx_layout_change_account", "id");

        //id ppx_layout_change_pwd
        public static int ppxLayoutChangePwd = getResourceId("ppx_layout_change_pwd", "id");

        //id ppx_layout_coinpay
        public static int ppxLayoutCoinpay = getResourceId("ppx_layout_coinpay", "id");

        //id ppx_layout_container
        public static int ppxLayoutContainer = getResourceId("ppx_layout_container", "id");

        //id ppx_layout_content
        public static int ppxLayoutContent = getResourceId("ppx_layout_content", "id");

        //id ppx_layout_coupon_choose
        public static int ppxLayoutCouponChoose = getResourceId("ppx_layout_coupon_choose", "id");

        //id ppx_layout_custom
        public static int ppxLayoutCustom = getResourceId("ppx_layout_custom", "id");

        //id ppx_layout_custom_server
        public static int ppxLayoutCustomServer = getResourceId("ppx_layout_custom_server", "id");

        //id ppx_layout_default_payway
        public static int ppxLayoutDefaultPayway = getResourceId("ppx_layout_default_payway", "id");

        //id ppx_layout_detail
        public static int ppxLayoutDetail = getResourceId("ppx_layout_detail", "id");

        //id ppx_layout_dialog_root_view
        public static int ppxLayoutDialogRootView = getResourceId("ppx_layout_dialog_root_view", "id");

        //id ppx_layout_float_icon
        public static int ppxLayoutFloatIcon = getResourceId("ppx_layout_float_icon", "id");

        //id ppx_layout_info
        public static int ppxLayoutInfo = getResourceId("ppx_layout_info", "id");

        //id ppx_layout_item_choose_payway
        public static int ppxLayoutItemChoosePayway = getResourceId("ppx_layout_item_choose_payway", "id");

        //id ppx_layout_message
        public static int ppxLayoutMessage = getResourceId("ppx_layout_message", "id");

        //id ppx_layout_more_pay_type
        public static int ppxLayoutMorePayType = getResourceId("ppx_layout_more_pay_type", "id");

        //id ppx_layout_my_gift
        public static int ppxLayoutMyGift = getResourceId("ppx_layout_my_gift", "id");

        //id ppx_layout_nickname
        public static int ppxLayoutNickname = getResourceId("ppx_layout_nickname", "id");

        //id ppx_layout_normal
        public static int ppxLayoutNormal = getResourceId("ppx_layout_normal", "id");

        //id ppx_layout_open_app
        public static int ppxLayoutOpenApp = getResourceId("ppx_layout_open_app", "id");

        //id ppx_layout_pay_result
        public static int ppxLayoutPayResult = getResourceId("ppx_layout_pay_result", "id");

        //id ppx_layout_phone
        public static int ppxLayoutPhone = getResourceId("ppx_layout_phone", "id");

        //id ppx_layout_privacy_policy
        public static int ppxLayoutPrivacyPolicy = getResourceId("ppx_layout_privacy_policy", "id");

        //id ppx_layout_progress
        public static int ppxLayoutProgress = getResourceId("ppx_layout_progress", "id");

        //id ppx_layout_qq
        public static int ppxLayoutQq = getResourceId("ppx_layout_qq", "id");

        //id ppx_layout_query_failed
        public static int ppxLayoutQueryFailed = getResourceId("ppx_layout_query_failed", "id");

        //id ppx_layout_querying
        public static int ppxLayoutQuerying = getResourceId("ppx_layout_querying", "id");

        //id ppx_layout_question
        public static int ppxLayoutQuestion = getResourceId("ppx_layout_question", "id");

        //id ppx_layout_real_info
        public static int ppxLayoutRealInfo = getResourceId("ppx_layout_real_info", "id");

        //id ppx_layout_real_tip
        public static int ppxLayoutRealTip = getResourceId("ppx_layout_real_tip", "id");

        //id ppx_layout_realname
        public static int ppxLayoutRealname = getResourceId("ppx_layout_realname", "id");

        //id ppx_layout_redemption_code
        public static int ppxLayoutRedemptionCode = getResourceId("ppx_layout_redemption_code", "id");

        //id ppx_layout_service
        public static int ppxLayoutService = getResourceId("ppx_layout_service", "id");

        //id ppx_layout_special
        public static int ppxLayoutSpecial = getResourceId("ppx_layout_special", "id");

        //id ppx_layout_sub_account
        public static int ppxLayoutSubAccount = getResourceId("ppx_layout_sub_account", "id");

        //id ppx_layout_subsidy
        public static int ppxLayoutSubsidy = getResourceId("ppx_layout_subsidy", "id");

        //id ppx_layout_ticketpay
        public static int ppxLayoutTicketpay = getResourceId("ppx_layout_ticketpay", "id");

        //id ppx_layout_title
        public static int ppxLayoutTitle = getResourceId("ppx_layout_title", "id");

        //id ppx_layout_to_app
        public static int ppxLayoutToApp = getResourceId("ppx_layout_to_app", "id");

        //id ppx_layout_top
        public static int ppxLayoutTop = getResourceId("ppx_layout_top", "id");

        //id ppx_layout_vip
        public static int ppxLayoutVip = getResourceId("ppx_layout_vip", "id");

        //id ppx_layout_wechat
        public static int ppxLayoutWechat = getResourceId("ppx_layout_wechat", "id");

        //id ppx_layout_welfare_coin
        public static int ppxLayoutWelfareCoin = getResourceId("ppx_layout_welfare_coin", "id");

        //id ppx_ll_bottom
        public static int ppxLlBottom = getResourceId("ppx_ll_bottom", "id");

        //id ppx_ll_card
        public static int ppxLlCard = getResourceId("ppx_ll_card", "id");

        //id ppx_ll_content
        public static int ppxLlContent = getResourceId("ppx_ll_content", "id");

        //id ppx_ll_discount
        public static int ppxLlDiscount = getResourceId("ppx_ll_discount", "id");

        //id ppx_ll_phone
        public static int ppxLlPhone = getResourceId("ppx_ll_phone", "id");

        //id ppx_ll_service
        public static int ppxLlService = getResourceId("ppx_ll_service", "id");

        //id ppx_ll_username
        public static int ppxLlUsername = getResourceId("ppx_ll_username", "id");

        //id ppx_progressbar
        public static int ppxProgressbar = getResourceId("ppx_progressbar", "id");

        //id ppx_recycler_options
        public static int ppxRecyclerOptions = getResourceId("ppx_recycler_options", "id");

        //id ppx_recycler_view
        public static int ppxRecyclerView = getResourceId("ppx_recycler_view", "id");

        //id ppx_recycler_view_welfare
        public static int ppxRecyclerViewWelfare = getResourceId("ppx_recycler_view_welfare", "id");

        //id ppx_rl_answer
        public static int ppxRlAnswer = getResourceId("ppx_rl_answer", "id");

        //id ppx_rl_code
        public static int ppxRlCode = getResourceId("ppx_rl_code", "id");

        //id ppx_rl_code_new
        public static int ppxRlCodeNew = getResourceId("ppx_rl_code_new", "id");

        //id ppx_rl_licence_content
        public static int ppxRlLicenceContent = getResourceId("ppx_rl_licence_content", "id");

        //id ppx_rl_title_bar
        public static int ppxRlTitleBar = getResourceId("ppx_rl_title_bar", "id");

        //id ppx_scrollview
        public static int ppxScrollview = getResourceId("ppx_scrollview", "id");

        //id ppx_sdk_tab
        public static int ppxSdkTab = getResourceId("ppx_sdk_tab", "id");

        //id ppx_simple_view_pager_indicator
        public static int ppxSimpleViewPagerIndicator = getResourceId("ppx_simple_view_pager_indicator", "id");

        //id ppx_time
        public static int ppxTime = getResourceId("ppx_time", "id");

        //id ppx_toast_root
        public static int ppxToastRoot = getResourceId("ppx_toast_root", "id");

        //id ppx_toast_text
        public static int ppxToastText = getResourceId("ppx_toast_text", "id");

        //id ppx_tv
        public static int ppxTv = getResourceId("ppx_tv", "id");

        //id ppx_tv_account
        public static int ppxTvAccount = getResourceId("ppx_tv_account", "id");

        //id ppx_tv_account_login
        public static int ppxTvAccountLogin = getResourceId("ppx_tv_account_login", "id");

        //id ppx_tv_alipay
        public static int ppxTvAlipay = getResourceId("ppx_tv_alipay", "id");

        //id ppx_tv_alipay_tag
        public static int ppxTvAlipayTag = getResourceId("ppx_tv_alipay_tag", "id");

        //id ppx_tv_answer
        public static int ppxTvAnswer = getResourceId("ppx_tv_answer", "id");

        //id ppx_tv_app_intro
        public static int ppxTvAppIntro = getResourceId("ppx_tv_app_intro", "id");

        //id ppx_tv_app_title
        public static int ppxTvAppTitle = getResourceId("ppx_tv_app_title", "id");

        //id ppx_tv_apply_time
        public static int ppxTvApplyTime = getResourceId("ppx_tv_apply_time", "id");

        //id ppx_tv_black_coin
        public static int ppxTvBlackCoin = getResourceId("ppx_tv_black_coin", "id");

        //id ppx_tv_black_coin_name
        public static int ppxTvBlackCoinName = getResourceId("ppx_tv_black_coin_name", "id");

        //id ppx_tv_cancel
        public static int ppxTvCancel = getResourceId("ppx_tv_cancel", "id");

        //id ppx_tv_change_account
        public static int ppxTvChangeAccount = getResourceId("ppx_tv_change_account", "id");

        //id ppx_tv_charge_time
        public static int ppxTvChargeTime = getResourceId("ppx_tv_charge_time", "id");

        //id ppx_tv_coin
        public static int ppxTvCoin = getResourceId("ppx_tv_coin", "id");

        //id ppx_tv_content
        public static int ppxTvContent = getResourceId("ppx_tv_content", "id");

        //id ppx_tv_copy_wx
        public static int ppxTvCopyWx = getResourceId("ppx_tv_copy_wx", "id");

        //id ppx_tv_count
        public static int ppxTvCount = getResourceId("ppx_tv_count", "id");

        //id ppx_tv_coupon_choose_tips
        public static int ppxTvCouponChooseTips = getResourceId("ppx_tv_coupon_choose_tips", "id");

        //id ppx_tv_custom_server_name
        public static int ppxTvCustomServerName = getResourceId("ppx_tv_custom_server_name", "id");

        //id ppx_tv_custom_server_qq
        public static int ppxTvCustomServerQq = getResourceId("ppx_tv_custom_server_qq", "id");

        //id ppx_tv_custom_server_wx
        public static int ppxTvCustomServerWx = getResourceId("ppx_tv_custom_server_wx", "id");

        //id ppx_tv_default_payway
        public static int ppxTvDefaultPayway = getResourceId("ppx_tv_default_payway", "id");

        //id ppx_tv_detail
        public static int ppxTvDetail = getResourceId("ppx_tv_detail", "id");

        //id ppx_tv_dialog_message
        public static int ppxTvDialogMessage = getResourceId("ppx_tv_dialog_message", "id");

        //id ppx_tv_discount
        public static int ppxTvDiscount = getResourceId("ppx_tv_discount", "id");

        //id ppx_tv_enter_game
        public static int ppxTvEnterGame = getResourceId("ppx_tv_enter_game", "id");

        //id ppx_tv_find_pwd
        public static int ppxTvFindPwd = getResourceId("ppx_tv_find_pwd", "id");

        //id ppx_tv_float_view
        public static int ppxTvFloatView = getResourceId("ppx_tv_float_view", "id");

        //id ppx_tv_game_name
        public static int ppxTvGameName = getResourceId("ppx_tv_game_name", "id");

        //id ppx_tv_get_code
        public static int ppxTvGetCode = getResourceId("ppx_tv_get_code", "id");

        //id ppx_tv_get_code_new
        public static int ppxTvGetCodeNew = getResourceId("ppx_tv_get_code_new", "id");

        //id ppx_tv_gift_code
        public static int ppxTvGiftCode = getResourceId("ppx_tv_gift_code", "id");

        //id ppx_tv_go_coin
        public static int ppxTvGoCoin = getResourceId("ppx_tv_go_coin", "id");

        //id ppx_tv_go_coin_10
        public static int ppxTvGoCoin10 = getResourceId("ppx_tv_go_coin_10", "id");

        //id ppx_tv_go_coin_100
        public static int ppxTvGoCoin100 = getResourceId("ppx_tv_go_coin_100", "id");

        //id ppx_tv_go_coin_1000
        public static int ppxTvGoCoin1000 = getResourceId("ppx_tv_go_coin_1000", "id");

        //id ppx_tv_go_coin_10000
        public static int ppxTvGoCoin10000 = getResourceId("ppx_tv_go_coin_10000", "id");

        //id ppx_tv_go_coin_2000
        public static int ppxTvGoCoin2000 = getResourceId("ppx_tv_go_coin_2000", "id");

        //id ppx_tv_go_coin_30
        public static int ppxTvGoCoin30 = getResourceId("ppx_tv_go_coin_30", "id");

        //id ppx_tv_go_coin_3000
        public static int ppxTvGoCoin3000 = getResourceId("ppx_tv_go_coin_3000", "id");

        //id ppx_tv_go_coin_50
        public static int ppxTvGoCoin50 = getResourceId("ppx_tv_go_coin_50", "id");

        //id ppx_tv_go_coin_500
        public static int ppxTvGoCoin500 = getResourceId("ppx_tv_go_coin_500", "id");

        //id ppx_tv_go_coin_5000
        public static int ppxTvGoCoin5000 = getResourceId("ppx_tv_go_coin_5000", "id");

        //id ppx_tv_go_coin_balance
        public static int ppxTvGoCoinBalance = getResourceId("ppx_tv_go_coin_balance", "id");

        //id ppx_tv_go_coin_balance_new
        public static int ppxTvGoCoinBalanceNew = getResourceId("ppx_tv_go_coin_balance_new", "id");

        //id ppx_tv_go_coin_unit
        public static int ppxTvGoCoinUnit = getResourceId("ppx_tv_go_coin_unit", "id");

        //id ppx_tv_intro
        public static int ppxTvIntro = getResourceId("ppx_tv_intro", "id");

        //id ppx_tv_intro_title
        public static int ppxTvIntroTitle = getResourceId("ppx_tv_intro_title", "id");

        //id ppx_tv_item_charge
        public static int ppxTvItemCharge = getResourceId("ppx_tv_item_charge", "id");

        //id ppx_tv_item_rebate
        public static int ppxTvItemRebate = getResourceId("ppx_tv_item_rebate", "id");

        //id ppx_tv_last_login
        public static int ppxTvLastLogin = getResourceId("ppx_tv_last_login", "id");

        //id ppx_tv_licence
        public static int ppxTvLicence = getResourceId("ppx_tv_licence", "id");

        //id ppx_tv_limit
        public static int ppxTvLimit = getResourceId("ppx_tv_limit", "id");

        //id ppx_tv_login
        public static int ppxTvLogin = getResourceId("ppx_tv_login", "id");

        //id ppx_tv_method
        public static int ppxTvMethod = getResourceId("ppx_tv_method", "id");

        //id ppx_tv_money
        public static int ppxTvMoney = getResourceId("ppx_tv_money", "id");

        //id ppx_tv_msg
        public static int ppxTvMsg = getResourceId("ppx_tv_msg", "id");

        //id ppx_tv_name
        public static int ppxTvName = getResourceId("ppx_tv_name", "id");

        //id ppx_tv_need_money
        public static int ppxTvNeedMoney = getResourceId("ppx_tv_need_money", "id");

        //id ppx_tv_nickname
        public static int ppxTvNickname = getResourceId("ppx_tv_nickname", "id");

        //id ppx_tv_no_reminder_today
        public static int ppxTvNoReminderToday = getResourceId("ppx_tv_no_reminder_today", "id");

        //id ppx_tv_normal_no_more_tip
        public static int ppxTvNormalNoMoreTip = getResourceId("ppx_tv_normal_no_more_tip", "id");

        //id ppx_tv_normal_tip
        public static int ppxTvNormalTip = getResourceId("ppx_tv_normal_tip", "id");

        //id ppx_tv_old_price
        public static int ppxTvOldPrice = getResourceId("ppx_tv_old_price", "id");

        //id ppx_tv_one_go_coin
        public static int ppxTvOneGoCoin = getResourceId("ppx_tv_one_go_coin", "id");

        //id ppx_tv_open_qq
        public static int ppxTvOpenQq = getResourceId("ppx_tv_open_qq", "id");

        //id ppx_tv_order
        public static int ppxTvOrder = getResourceId("ppx_tv_order", "id");

        //id ppx_tv_pay_type
        public static int ppxTvPayType = getResourceId("ppx_tv_pay_type", "id");

        //id ppx_tv_phone
        public static int ppxTvPhone = getResourceId("ppx_tv_phone", "id");

        //id ppx_tv_phone_login
        public static int ppxTvPhoneLogin = getResourceId("ppx_tv_phone_login", "id");

        //id ppx_tv_pos
        public static int ppxTvPos = getResourceId("ppx_tv_pos", "id");

        //id ppx_tv_price
        public static int ppxTvPrice = getResourceId("ppx_tv_price", "id");

        //id ppx_tv_progress
        public static int ppxTvProgress = getResourceId("ppx_tv_progress", "id");

        //id ppx_tv_qq
        public static int ppxTvQq = getResourceId("ppx_tv_qq", "id");

        //id ppx_tv_question
        public static int ppxTvQuestion = getResourceId("ppx_tv_question", "id");

        //id ppx_tv_range
        public static int ppxTvRange = getResourceId("ppx_tv_range", "id");

        //id ppx_tv_real_info_state
        public static int ppxTvRealInfoState = getResourceId("ppx_tv_real_info_state", "id");

        //id ppx_tv_realname_tip
        public static int ppxTvRealnameTip = getResourceId("ppx_tv_realname_tip", "id");

        //id ppx_tv_reason
        public static int ppxTvReason = getResourceId("ppx_tv_reason", "id");

        //id ppx_tv_rebate
        public static int ppxTvRebate = getResourceId("ppx_tv_rebate", "id");

        //id ppx_tv_rebate_intro
        public static int ppxTvRebateIntro = getResourceId("ppx_tv_rebate_intro", "id");

        //id ppx_tv_register_licence
        public static int ppxTvRegisterLicence = getResourceId("ppx_tv_register_licence", "id");

        //id ppx_tv_remark
        public static int ppxTvRemark = getResourceId("ppx_tv_remark", "id");

        //id ppx_tv_role_id
        public static int ppxTvRoleId = getResourceId("ppx_tv_role_id", "id");

        //id ppx_tv_role_name
        public static int ppxTvRoleName = getResourceId("ppx_tv_role_name", "id");

        //id ppx_tv_sdk_version
        public static int ppxTvSdkVersion = getResourceId("ppx_tv_sdk_version", "id");

        //id ppx_tv_server
        public static int ppxTvServer = getResourceId("ppx_tv_server", "id");

        //id ppx_tv_service_tips
        public static int ppxTvServiceTips = getResourceId("ppx_tv_service_tips", "id");

        //id ppx_tv_special_no_more_tip
        public static int ppxTvSpecialNoMoreTip = getResourceId("ppx_tv_special_no_more_tip", "id");

        //id ppx_tv_special_tip
        public static int ppxTvSpecialTip = getResourceId("ppx_tv_special_tip", "id");

        //id ppx_tv_sub_account
        public static int ppxTvSubAccount = getResourceId("ppx_tv_sub_account", "id");

        //id ppx_tv_sub_account_intro
        public static int ppxTvSubAccountIntro = getResourceId("ppx_tv_sub_account_intro", "id");

        //id ppx_tv_switch_login
        public static int ppxTvSwitchLogin = getResourceId("ppx_tv_switch_login", "id");

        //id ppx_tv_target
        public static int ppxTvTarget = getResourceId("ppx_tv_target", "id");

        //id ppx_tv_target_type
        public static int ppxTvTargetType = getResourceId("ppx_tv_target_type", "id");

        //id ppx_tv_text
        public static int ppxTvText = getResourceId("ppx_tv_text", "id");

        //id ppx_tv_ticket_balance_new
        public static int ppxTvTicketBalanceNew = getResourceId("ppx_tv_ticket_balance_new", "id");

        //id ppx_tv_ticket_coin
        public static int ppxTvTicketCoin = getResourceId("ppx_tv_ticket_coin", "id");

        //id ppx_tv_ticket_coin_name
        public static int ppxTvTicketCoinName = getResourceId("ppx_tv_ticket_coin_name", "id");

        //id ppx_tv_time
        public static int ppxTvTime = getResourceId("ppx_tv_time", "id");

        //id ppx_tv_tip
        public static int ppxTvTip = getResourceId("ppx_tv_tip", "id");

        //id ppx_tv_tips
        public static int ppxTvTips = getResourceId("ppx_tv_tips", "id");

        //id ppx_tv_title
        public static int ppxTvTitle = getResourceId("ppx_tv_title", "id");

        //id ppx_tv_username
        public static int ppxTvUsername = getResourceId("ppx_tv_username", "id");

        //id ppx_tv_value
        public static int ppxTvValue = getResourceId("ppx_tv_value", "id");

        //id ppx_tv_vip_grade
        public static int ppxTvVipGrade = getResourceId("ppx_tv_vip_grade", "id");

        //id ppx_tv_vip_service_content
        public static int ppxTvVipServiceContent = getResourceId("ppx_tv_vip_service_content", "id");

        //id ppx_tv_vip_service_title
        public static int ppxTvVipServiceTitle = getResourceId("ppx_tv_vip_service_title", "id");

        //id ppx_tv_vip_term_of_validity
        public static int ppxTvVipTermOfValidity = getResourceId("ppx_tv_vip_term_of_validity", "id");

        //id ppx_tv_vip_title
        public static int ppxTvVipTitle = getResourceId("ppx_tv_vip_title", "id");

        //id ppx_tv_vip_title_tip
        public static int ppxTvVipTitleTip = getResourceId("ppx_tv_vip_title_tip", "id");

        //id ppx_tv_vip_welfare
        public static int ppxTvVipWelfare = getResourceId("ppx_tv_vip_welfare", "id");

        //id ppx_tv_wechat
        public static int ppxTvWechat = getResourceId("ppx_tv_wechat", "id");

        //id ppx_tv_welfare_coin
        public static int ppxTvWelfareCoin = getResourceId("ppx_tv_welfare_coin", "id");

        //id ppx_tv_welfare_coin_balance
        public static int ppxTvWelfareCoinBalance = getResourceId("ppx_tv_welfare_coin_balance", "id");

        //id ppx_tv_welfare_coin_balance_new
        public static int ppxTvWelfareCoinBalanceNew = getResourceId("ppx_tv_welfare_coin_balance_new", "id");

        //id ppx_tv_welfare_coin_name
        public static int ppxTvWelfareCoinName = getResourceId("ppx_tv_welfare_coin_name", "id");

        //id ppx_user_center
        public static int ppxUserCenter = getResourceId("ppx_user_center", "id");

        //id ppx_view_add_sub_account
        public static int ppxViewAddSubAccount = getResourceId("ppx_view_add_sub_account", "id");

        //id ppx_view_divider
        public static int ppxViewDivider = getResourceId("ppx_view_divider", "id");

        //id ppx_view_line
        public static int ppxViewLine = getResourceId("ppx_view_line", "id");

        //id ppx_view_pager
        public static int ppxViewPager = getResourceId("ppx_view_pager", "id");

        //id ppx_view_status
        public static int ppxViewStatus = getResourceId("ppx_view_status", "id");

        //id ppx_vip_layout_title_bar
        public static int ppxVipLayoutTitleBar = getResourceId("ppx_vip_layout_title_bar", "id");

        //id progress
        public static int progress = getResourceId("progress", "id");

        //id progressBar
        public static int progressBar = getResourceId("progressBar", "id");

        //id radio_group
        public static int radioGroup = getResourceId("radio_group", "id");

        //id radio_group_screen
        public static int radioGroupScreen = getResourceId("radio_group_screen", "id");

        //id rbtn_land_screen
        public static int rbtnLandScreen = getResourceId("rbtn_land_screen", "id");

        //id rbtn_port_screen
        public static int rbtnPortScreen = getResourceId("rbtn_port_screen", "id");

        //id rbtn_url_online
        public static int rbtnUrlOnline = getResourceId("rbtn_url_online", "id");

        //id rbtn_url_online_test
        public static int rbtnUrlOnlineTest = getResourceId("rbtn_url_online_test", "id");

        //id rbtn_url_test
        public static int rbtnUrlTest = getResourceId("rbtn_url_test", "id");

        //id recycler_view
        public static int recyclerView = getResourceId("recycler_view", "id");

        //id red_point
        public static int redPoint = getResourceId("red_point", "id");

        //id repeat
        public static int repeat = getResourceId("repeat", "id");

        //id right
        public static int right = getResourceId("right", "id");

        //id rl_app_fuli_title
        public static int rlAppFuliTitle = getResourceId("rl_app_fuli_title", "id");

        //id rl_bottom_tip
        public static int rlBottomTip = getResourceId("rl_bottom_tip", "id");

        //id rl_game
        public static int rlGame = getResourceId("rl_game", "id");

        //id rl_go_coin
        public static int rlGoCoin = getResourceId("rl_go_coin", "id");

        //id rl_go_coin_new
        public static int rlGoCoinNew = getResourceId("rl_go_coin_new", "id");

        //id rl_kefu_root
        public static int rlKefuRoot = getResourceId("rl_kefu_root", "id");

        //id rl_notification
        public static int rlNotification = getResourceId("rl_notification", "id");

        //id rl_root
        public static int rlRoot = getResourceId("rl_root", "id");

        //id rl_setting
        public static int rlSetting = getResourceId("rl_setting", "id");

        //id rl_ticket_new
        public static int rlTicketNew = getResourceId("rl_ticket_new", "id");

        //id rl_user
        public static int rlUser = getResourceId("rl_user", "id");

        //id rl_welfare_coin
        public static int rlWelfareCoin = getResourceId("rl_welfare_coin", "id");

        //id rl_welfare_coin_new
        public static int rlWelfareCoinNew = getResourceId("rl_welfare_coin_new", "id");

        //id root
        public static int root = getResourceId("root", "id");

        //id rv_app_entrance
        public static int rvAppEntrance = getResourceId("rv_app_entrance", "id");

        //id rv_sdk_entrance
        public static int rvSdkEntrance = getResourceId("rv_sdk_entrance", "id");

        //id rv_sub_accounts
        public static int rvSubAccounts = getResourceId("rv_sub_accounts", "id");

        //id server_name
        public static int serverName = getResourceId("server_name", "id");

        //id space_bottom
        public static int spaceBottom = getResourceId("space_bottom", "id");

        //id text_tip
        public static int textTip = getResourceId("text_tip", "id");

        //id thinking_analytics_tag_view_fragment_name
        public static int thinkingAnalyticsTagViewFragmentName = getResourceId("thinking_analytics_tag_view_fragment_name", "id");

        //id thinking_analytics_tag_view_id
        public static int thinkingAnalyticsTagViewId = getResourceId("thinking_analytics_tag_view_id", "id");

        //id thinking_analytics_tag_view_ignored
        public static int thinkingAnalyticsTagViewIgnored = getResourceId("thinking_analytics_tag_view_ignored", "id");

        //id thinking_analytics_tag_view_onclick_timestamp
        public static int thinkingAnalyticsTagViewOnclickTimestamp = getResourceId("thinking_analytics_tag_view_onclick_timestamp", "id");

        //id thinking_analytics_tag_view_properties
        public static int thinkingAnalyticsTagViewProperties = getResourceId("thinking_analytics_tag_view_properties", "id");

        //id thinking_analytics_tag_view_value
        public static int thinkingAnalyticsTagViewValue = getResourceId("thinking_analytics_tag_view_value", "id");

        //id top_line
        public static int topLine = getResourceId("top_line", "id");

        //id tv_ad_channel_id
        public static int tvAdChannelId = getResourceId("tv_ad_channel_id", "id");

        //id tv_alipay_tips
        public static int tvAlipayTips = getResourceId("tv_alipay_tips", "id");

        //id tv_amount
        public static int tvAmount = getResourceId("tv_amount", "id");

        //id tv_card_tips
        public static int tvCardTips = getResourceId("tv_card_tips", "id");

        //id tv_card_titles
        public static int tvCardTitles = getResourceId("tv_card_titles", "id");

        //id tv_channel_id
        public static int tvChannelId = getResourceId("tv_channel_id", "id");

        //id tv_check_sdk
        public static int tvCheckSdk = getResourceId("tv_check_sdk", "id");

        //id tv_code
        public static int tvCode = getResourceId("tv_code", "id");

        //id tv_condition
        public static int tvCondition = getResourceId("tv_condition", "id");

        //id tv_conent
        public static int tvConent = getResourceId("tv_conent", "id");

        //id tv_content
        public static int tvContent = getResourceId("tv_content", "id");

        //id tv_content1
        public static int tvContent1 = getResourceId("tv_content1", "id");

        //id tv_content2
        public static int tvContent2 = getResourceId("tv_content2", "id");

        //id tv_desc
        public static int tvDesc = getResourceId("tv_desc", "id");

        //id tv_download_app
        public static int tvDownloadApp = getResourceId("tv_download_app", "id");

        //id tv_fuli
        public static int tvFuli = getResourceId("tv_fuli", "id");

        //id tv_game_name
        public static int tvGameName = getResourceId("tv_game_name", "id");

        //id tv_game_qq
        public static int tvGameQq = getResourceId("tv_game_qq", "id");

        //id tv_game_qq_tips
        public static int tvGameQqTips = getResourceId("tv_game_qq_tips", "id");

        //id tv_go_coin_count
        public static int tvGoCoinCount = getResourceId("tv_go_coin_count", "id");

        //id tv_go_coin_count_new
        public static int tvGoCoinCountNew = getResourceId("tv_go_coin_count_new", "id");

        //id tv_go_coin_recharge
        public static int tvGoCoinRecharge = getResourceId("tv_go_coin_recharge", "id");

        //id tv_human_service
        public static int tvHumanService = getResourceId("tv_human_service", "id");

        //id tv_identity_state
        public static int tvIdentityState = getResourceId("tv_identity_state", "id");

        //id tv_kefu_tip_tag
        public static int tvKefuTipTag = getResourceId("tv_kefu_tip_tag", "id");

        //id tv_kefu_tips
        public static int tvKefuTips = getResourceId("tv_kefu_tips", "id");

        //id tv_label
        public static int tvLabel = getResourceId("tv_label", "id");

        //id tv_marquee_msg
        public static int tvMarqueeMsg = getResourceId("tv_marquee_msg", "id");

        //id tv_method
        public static int tvMethod = getResourceId("tv_method", "id");

        //id tv_name
        public static int tvName = getResourceId("tv_name", "id");

        //id tv_notification
        public static int tvNotification = getResourceId("tv_notification", "id");

        //id tv_oaid
        public static int tvOaid = getResourceId("tv_oaid", "id");

        //id tv_online_time
        public static int tvOnlineTime = getResourceId("tv_online_time", "id");

        //id tv_open_time
        public static int tvOpenTime = getResourceId("tv_open_time", "id");

        //id tv_other_paytype_name
        public static int tvOtherPaytypeName = getResourceId("tv_other_paytype_name", "id");

        //id tv_other_tip
        public static int tvOtherTip = getResourceId("tv_other_tip", "id");

        //id tv_period_of_validity
        public static int tvPeriodOfValidity = getResourceId("tv_period_of_validity", "id");

        //id tv_player_qqgroup
        public static int tvPlayerQqgroup = getResourceId("tv_player_qqgroup", "id");

        //id tv_player_qqgroup_tips
        public static int tvPlayerQqgroupTips = getResourceId("tv_player_qqgroup_tips", "id");

        //id tv_progress
        public static int tvProgress = getResourceId("tv_progress", "id");

        //id tv_rebate_qq
        public static int tvRebateQq = getResourceId("tv_rebate_qq", "id");

        //id tv_rebate_qq_tips
        public static int tvRebateQqTips = getResourceId("tv_rebate_qq_tips", "id");

        //id tv_recycle_sub_account
        public static int tvRecycleSubAccount = getResourceId("tv_recycle_sub_account", "id");

        //id tv_red_dot
        public static int tvRedDot = getResourceId("tv_red_dot", "id");

        //id tv_remain
        public static int tvRemain = getResourceId("tv_remain", "id");

        //id tv_sdk_config
        public static int tvSdkConfig = getResourceId("tv_sdk_config", "id");

        //id tv_sell_sub_account
        public static int tvSellSubAccount = getResourceId("tv_sell_sub_account", "id");

        //id tv_server_content
        public static int tvServerContent = getResourceId("tv_server_content", "id");

        //id tv_server_name
        public static int tvServerName = getResourceId("tv_server_name", "id");

        //id tv_service_phone
        public static int tvServicePhone = getResourceId("tv_service_phone", "id");

        //id tv_service_phone_tips
        public static int tvServicePhoneTips = getResourceId("tv_service_phone_tips", "id");

        //id tv_setting
        public static int tvSetting = getResourceId("tv_setting", "id");

        //id tv_subsidy_discount
        public static int tvSubsidyDiscount = getResourceId("tv_subsidy_discount", "id");

        //id tv_subsidy_name
        public static int tvSubsidyName = getResourceId("tv_subsidy_name", "id");

        //id tv_suffix_tag
        public static int tvSuffixTag = getResourceId("tv_suffix_tag", "id");

        //id tv_tag
        public static int tvTag = getResourceId("tv_tag", "id");

        //id tv_ticket_count_new
        public static int tvTicketCountNew = getResourceId("tv_ticket_count_new", "id");

        //id tv_tip
        public static int tvTip = getResourceId("tv_tip", "id");

        //id tv_tips
        public static int tvTips = getResourceId("tv_tips", "id");

        //id tv_title
        public static int tvTitle = getResourceId("tv_title", "id");

        //id tv_title_text
        public static int tvTitleText = getResourceId("tv_title_text", "id");

        //id tv_title_text_back
        public static int tvTitleTextBack = getResourceId("tv_title_text_back", "id");

        //id tv_title_text_btn
        public static int tvTitleTextBtn = getResourceId("tv_title_text_btn", "id");

        //id tv_titlebar_name
        public static int tvTitlebarName = getResourceId("tv_titlebar_name", "id");

        //id tv_type
        public static int tvType = getResourceId("tv_type", "id");

        //id tv_user_channel_id
        public static int tvUserChannelId = getResourceId("tv_user_channel_id", "id");

        //id tv_user_info
        public static int tvUserInfo = getResourceId("tv_user_info", "id");

        //id tv_version_code
        public static int tvVersionCode = getResourceId("tv_version_code", "id");

        //id tv_version_name
        public static int tvVersionName = getResourceId("tv_version_name", "id");

        //id tv_wechat
        public static int tvWechat = getResourceId("tv_wechat", "id");

        //id tv_wechat_title
        public static int tvWechatTitle = getResourceId("tv_wechat_title", "id");

        //id tv_welfare_coin_count
        public static int tvWelfareCoinCount = getResourceId("tv_welfare_coin_count", "id");

        //id tv_welfare_coin_count_new
        public static int tvWelfareCoinCountNew = getResourceId("tv_welfare_coin_count_new", "id");

        //id tv_welfare_coin_desc
        public static int tvWelfareCoinDesc = getResourceId("tv_welfare_coin_desc", "id");

        //id view_bottombar
        public static int viewBottombar = getResourceId("view_bottombar", "id");

        //id view_cover
        public static int viewCover = getResourceId("view_cover", "id");

        //id view_divider
        public static int viewDivider = getResourceId("view_divider", "id");

        //id view_divider_bottom
        public static int viewDividerBottom = getResourceId("view_divider_bottom", "id");

        //id view_divider_game
        public static int viewDividerGame = getResourceId("view_divider_game", "id");

        //id view_divider_qq
        public static int viewDividerQq = getResourceId("view_divider_qq", "id");

        //id view_divider_rebate
        public static int viewDividerRebate = getResourceId("view_divider_rebate", "id");

        //id view_divider_top
        public static int viewDividerTop = getResourceId("view_divider_top", "id");

        //id view_identity
        public static int viewIdentity = getResourceId("view_identity", "id");

        //id view_identity_no
        public static int viewIdentityNo = getResourceId("view_identity_no", "id");

        //id view_identity_yes
        public static int viewIdentityYes = getResourceId("view_identity_yes", "id");

        //id view_indicator
        public static int viewIndicator = getResourceId("view_indicator", "id");

        //id view_line
        public static int viewLine = getResourceId("view_line", "id");

        //id view_line1
        public static int viewLine1 = getResourceId("view_line1", "id");

        //id view_line2
        public static int viewLine2 = getResourceId("view_line2", "id");

        //id view_line_vip
        public static int viewLineVip = getResourceId("view_line_vip", "id");

        //id view_progress
        public static int viewProgress = getResourceId("view_progress", "id");

        //id view_scroll
        public static int viewScroll = getResourceId("view_scroll", "id");

        //id view_sub_account
        public static int viewSubAccount = getResourceId("view_sub_account", "id");

        //id view_tab0
        public static int viewTab0 = getResourceId("view_tab0", "id");

        //id view_tab1
        public static int viewTab1 = getResourceId("view_tab1", "id");

        //id view_tab2
        public static int viewTab2 = getResourceId("view_tab2", "id");

        //id view_tab3
        public static int viewTab3 = getResourceId("view_tab3", "id");

        //id view_tab4
        public static int viewTab4 = getResourceId("view_tab4", "id");

        //id view_webview
        public static int viewWebview = getResourceId("view_webview", "id");
    }

    /**
     * Drawable resource ids, resolved with type "drawable" the first time this class is used. The
     * fields hold ids to pass to drawable-loading calls, not drawables. A drawable missing from
     * every package leaves its field at 0, and loading id 0 throws Resources.NotFoundException.
     */
    public static final class Drawable {
        //drawable kprogresshud_spinner
        public static int kprogresshudSpinner = getResourceId("kprogresshud_spinner", "drawable");

        //drawable ppx_anim_server_head_wave
        public static int ppxAnimServerHeadWave = getResourceId("ppx_anim_server_head_wave", "drawable");

        //drawable ppx_bg_alipay_tag
        public static int ppxBgAlipayTag = getResourceId("ppx_bg_alipay_tag", "drawable");

        //drawable ppx_bg_app_tip
        public static int ppxBgAppTip = getResourceId("ppx_bg_app_tip", "drawable");

        //drawable ppx_bg_app_tip_special
        public static int ppxBgAppTipSpecial = getResourceId("ppx_bg_app_tip_special", "drawable");

        //drawable ppx_bg_apply_detail_reason
        public static int ppxBgApplyDetailReason = getResourceId("ppx_bg_apply_detail_reason", "drawable");

        //drawable ppx_bg_black2_r8
        public static int ppxBgBlack2R8 = getResourceId("ppx_bg_black2_r8", "drawable");

        //drawable ppx_bg_bottom_draw_bar
        public static int ppxBgBottomDrawBar = getResourceId("ppx_bg_bottom_draw_bar", "drawable");

        //drawable ppx_bg_bottom_pop
        public static int ppxBgBottomPop = getResourceId("ppx_bg_bottom_pop", "drawable");

        //drawable ppx_bg_bottom_pop_side
        public static int ppxBgBottomPopSide = getResourceId("ppx_bg_bottom_pop_side", "drawable");

        //drawable ppx_bg_bottom_white_solid_14
        public static int ppxBgBottomWhiteSolid14 = getResourceId("ppx_bg_bottom_white_solid_14", "drawable");

        //drawable ppx_bg_btn_blue_stroke_r6
        public static int ppxBgBtnBlueStrokeR6 = getResourceId("ppx_bg_btn_blue_stroke_r6", "drawable");

        //drawable ppx_bg_btn_disable_4
        public static int ppxBgBtnDisable4 = getResourceId("ppx_bg_btn_disable_4", "drawable");

        //drawable ppx_bg_btn_disable_frame_24
        public static int ppxBgBtnDisableFrame24 = getResourceId("ppx_bg_btn_disable_frame_24", "drawable");

        //drawable ppx_bg_btn_disable_full_14
        public static int ppxBgBtnDisableFull14 = getResourceId("ppx_bg_btn_disable_full_14", "drawable");

        //drawable ppx_bg_btn_normal_full_14
        public static int ppxBgBtnNormalFull14 = getResourceId("ppx_bg_btn_normal_full_14", "drawable");

        //drawable ppx_bg_btn_normal_full_24
        public static int ppxBgBtnNormalFull24 = getResourceId("ppx_bg_btn_normal_full_24", "drawable");

        //drawable ppx_bg_btn_orange
        public static int ppxBgBtnOrange = getResourceId("ppx_bg_btn_orange", "drawable");

        //drawable ppx_bg_btn_pink
        public static int ppxBgBtnPink = getResourceId("ppx_bg_btn_pink", "drawable");

        //drawable ppx_bg_btn_pressed_14
        public static int ppxBgBtnPressed14 = getResourceId("ppx_bg_btn_pressed_14", "drawable");

        //drawable ppx_bg_btn_yellow_empty
        public static int ppxBgBtnYellowEmpty = getResourceId("ppx_bg_btn_yellow_empty", "drawable");

        //drawable ppx_bg_button_sub_account
        public static int ppxBgButtonSubAccount = getResourceId("ppx_bg_button_sub_account", "drawable");

        //drawable ppx_bg_circle_theme
        public static int ppxBgCircleTheme = getResourceId("ppx_bg_circle_theme", "drawable");

        //drawable ppx_bg_coupon_btn
        public static int ppxBgCouponBtn = getResourceId("ppx_bg_coupon_btn", "drawable");

        //drawable ppx_bg_coupon_btn_r24
        public static int ppxBgCouponBtnR24 = getResourceId("ppx_bg_coupon_btn_r24", "drawable");

        //drawable ppx_bg_coupon_unused
        public static int ppxBgCouponUnused = getResourceId("ppx_bg_coupon_unused", "drawable");

        //drawable ppx_bg_coupon_used
        public static int ppxBgCouponUsed = getResourceId("ppx_bg_coupon_used", "drawable");

        //drawable ppx_bg_cover_base_dialog
        public static int ppxBgCoverBaseDialog = getResourceId("ppx_bg_cover_base_dialog", "drawable");

        //drawable ppx_bg_cover_change_account
        public static int ppxBgCoverChangeAccount = getResourceId("ppx_bg_cover_change_account", "drawable");

        //drawable ppx_bg_dialog
        public static int ppxBgDialog = getResourceId("ppx_bg_dialog", "drawable");

        //drawable ppx_bg_dialog_choose_pay
        public static int ppxBgDialogChoosePay = getResourceId("ppx_bg_dialog_choose_pay", "drawable");

        //drawable ppx_bg_dialog_title_defaul
        public static int ppxBgDialogTitleDefaul = getResourceId("ppx_bg_dialog_title_defaul", "drawable");

        //drawable ppx_bg_dialog_title_defaul2
        public static int ppxBgDialogTitleDefaul2 = getResourceId("ppx_bg_dialog_title_defaul2", "drawable");

        //drawable ppx_bg_edittext_black2_conner_4
        public static int ppxBgEdittextBlack2Conner4 = getResourceId("ppx_bg_edittext_black2_conner_4", "drawable");

        //drawable ppx_bg_edittext_conner
        public static int ppxBgEdittextConner = getResourceId("ppx_bg_edittext_conner", "drawable");

        //drawable ppx_bg_edittext_conner2
        public static int ppxBgEdittextConner2 = getResourceId("ppx_bg_edittext_conner2", "drawable");

        //drawable ppx_bg_edittext_conner3
        public static int ppxBgEdittextConner3 = getResourceId("ppx_bg_edittext_conner3", "drawable");

        //drawable ppx_bg_edittext_conner4
        public static int ppxBgEdittextConner4 = getResourceId("ppx_bg_edittext_conner4", "drawable");

        //drawable ppx_bg_game_activity_tag
        public static int ppxBgGameActivityTag = getResourceId("ppx_bg_game_activity_tag", "drawable");

        //drawable ppx_bg_gc_go_coin
        public static int ppxBgGcGoCoin = getResourceId("ppx_bg_gc_go_coin", "drawable");

        //drawable ppx_bg_gc_welfare_coin
        public static int ppxBgGcWelfareCoin = getResourceId("ppx_bg_gc_welfare_coin", "drawable");

        //drawable ppx_bg_gradient_blue
        public static int ppxBgGradientBlue = getResourceId("ppx_bg_gradient_blue", "drawable");

        //drawable ppx_bg_gray_round_12
        public static int ppxBgGrayRound12 = getResourceId("ppx_bg_gray_round_12", "drawable");

        //drawable ppx_bg_gray_round_14
        public static int ppxBgGrayRound14 = getResourceId("ppx_bg_gray_round_14", "drawable");

        //drawable ppx_bg_gray_round_22
        public static int ppxBgGrayRound22 = getResourceId("ppx_bg_gray_round_22", "drawable");

        //drawable ppx_bg_gray_round_4
        public static int ppxBgGrayRound4 = getResourceId("ppx_bg_gray_round_4", "drawable");

        //drawable ppx_bg_gray_round_8
        public static int ppxBgGrayRound8 = getResourceId("ppx_bg_gray_round_8", "drawable");

        //drawable ppx_bg_identity_gray
        public static int ppxBgIdentityGray = getResourceId("ppx_bg_identity_gray", "drawable");

        //drawable ppx_bg_identity_no
        public static int ppxBgIdentityNo = getResourceId("ppx_bg_identity_no", "drawable");

        //drawable ppx_bg_identity_yes
        public static int ppxBgIdentityYes = getResourceId("ppx_bg_identity_yes", "drawable");

        //drawable ppx_bg_last_login
        public static int ppxBgLastLogin = getResourceId("ppx_bg_last_login", "drawable");

        //drawable ppx_bg_mine_vipserver
        public static int ppxBgMineVipserver = getResourceId("ppx_bg_mine_vipserver", "drawable");

        //drawable ppx_bg_msg
        public static int ppxBgMsg = getResourceId("ppx_bg_msg", "drawable");

        //drawable ppx_bg_paytype_conner
        public static int ppxBgPaytypeConner = getResourceId("ppx_bg_paytype_conner", "drawable");

        //drawable ppx_bg_paytype_conner_gradient
        public static int ppxBgPaytypeConnerGradient = getResourceId("ppx_bg_paytype_conner_gradient", "drawable");

        //drawable ppx_bg_paytype_normal
        public static int ppxBgPaytypeNormal = getResourceId("ppx_bg_paytype_normal", "drawable");

        //drawable ppx_bg_pc_btn_empty
        public static int ppxBgPcBtnEmpty = getResourceId("ppx_bg_pc_btn_empty", "drawable");

        //drawable ppx_bg_pc_btn_fill
        public static int ppxBgPcBtnFill = getResourceId("ppx_bg_pc_btn_fill", "drawable");

        //drawable ppx_bg_pc_sdk_entrance
        public static int ppxBgPcSdkEntrance = getResourceId("ppx_bg_pc_sdk_entrance", "drawable");

        //drawable ppx_bg_personal_center
        public static int ppxBgPersonalCenter = getResourceId("ppx_bg_personal_center", "drawable");

        //drawable ppx_bg_personal_open_app
        public static int ppxBgPersonalOpenApp = getResourceId("ppx_bg_personal_open_app", "drawable");

        //drawable ppx_bg_pop_login_accounts
        public static int ppxBgPopLoginAccounts = getResourceId("ppx_bg_pop_login_accounts", "drawable");

        //drawable ppx_bg_pop_login_accounts_sdk
        public static int ppxBgPopLoginAccountsSdk = getResourceId("ppx_bg_pop_login_accounts_sdk", "drawable");

        //drawable ppx_bg_radius14_bgcolor
        public static int ppxBgRadius14Bgcolor = getResourceId("ppx_bg_radius14_bgcolor", "drawable");

        //drawable ppx_bg_radius14_disable
        public static int ppxBgRadius14Disable = getResourceId("ppx_bg_radius14_disable", "drawable");

        //drawable ppx_bg_radius14_enable
        public static int ppxBgRadius14Enable = getResourceId("ppx_bg_radius14_enable", "drawable");

        //drawable ppx_bg_radius14_orange
        public static int ppxBgRadius14Orange = getResourceId("ppx_bg_radius14_orange", "drawable");

        //drawable ppx_bg_radius14_theme
        public static int ppxBgRadius14Theme = getResourceId("ppx_bg_radius14_theme", "drawable");

        //drawable ppx_bg_radius14_white_solid
        public static int ppxBgRadius14WhiteSolid = getResourceId("ppx_bg_radius14_white_solid", "drawable");

        //drawable ppx_bg_radius18_disable
        public static int ppxBgRadius18Disable = getResourceId("ppx_bg_radius18_disable", "drawable");

        //drawable ppx_bg_radius18_enable
        public static int ppxBgRadius18Enable = getResourceId("ppx_bg_radius18_enable", "drawable");

        //drawable ppx_bg_radius18_lighter_gray
        public static int ppxBgRadius18LighterGray = getResourceId("ppx_bg_radius18_lighter_gray", "drawable");

        //drawable ppx_bg_radius22_disable
        public static int ppxBgRadius22Disable = getResourceId("ppx_bg_radius22_disable", "drawable");

        //drawable ppx_bg_radius22_orange
        public static int ppxBgRadius22Orange = getResourceId("ppx_bg_radius22_orange", "drawable");

        //drawable ppx_bg_radius22_theme
        public static int ppxBgRadius22Theme = getResourceId("ppx_bg_radius22_theme", "drawable");

        //drawable ppx_bg_radius24_highlight
        public static int ppxBgRadius24Highlight = getResourceId("ppx_bg_radius24_highlight", "drawable");

        //drawable ppx_bg_radius4_black2_solid
        public static int ppxBgRadius4Black2Solid = getResourceId("ppx_bg_radius4_black2_solid", "drawable");

        //drawable ppx_bg_radius8_lighter_gray
        public static int ppxBgRadius8LighterGray = getResourceId("ppx_bg_radius8_lighter_gray", "drawable");

        //drawable ppx_bg_radius8_white_solid
        public static int ppxBgRadius8WhiteSolid = getResourceId("ppx_bg_radius8_white_solid", "drawable");

        //drawable ppx_bg_rebate_faq_rl_answer
        public static int ppxBgRebateFaqRlAnswer = getResourceId("ppx_bg_rebate_faq_rl_answer", "drawable");

        //drawable ppx_bg_save_money_card
        public static int ppxBgSaveMoneyCard = getResourceId("ppx_bg_save_money_card", "drawable");

        //drawable ppx_bg_sdk_apply_rebate_editer
        public static int ppxBgSdkApplyRebateEditer = getResourceId("ppx_bg_sdk_apply_rebate_editer", "drawable");

        //drawable ppx_bg_sdk_coupon_blue
        public static int ppxBgSdkCouponBlue = getResourceId("ppx_bg_sdk_coupon_blue", "drawable");

        //drawable ppx_bg_sdk_coupon_btn_blue
        public static int ppxBgSdkCouponBtnBlue = getResourceId("ppx_bg_sdk_coupon_btn_blue", "drawable");

        //drawable ppx_bg_sdk_coupon_btn_red
        public static int ppxBgSdkCouponBtnRed = getResourceId("ppx_bg_sdk_coupon_btn_red", "drawable");

        //drawable ppx_bg_sdk_coupon_red
        public static int ppxBgSdkCouponRed = getResourceId("ppx_bg_sdk_coupon_red", "drawable");

        //drawable ppx_bg_sdk_dialog_choose_pay
        public static int ppxBgSdkDialogChoosePay = getResourceId("ppx_bg_sdk_dialog_choose_pay", "drawable");

        //drawable ppx_bg_sdk_entrance_tag
        public static int ppxBgSdkEntranceTag = getResourceId("ppx_bg_sdk_entrance_tag", "drawable");

        //drawable ppx_bg_sdk_gray_r14
        public static int ppxBgSdkGrayR14 = getResourceId("ppx_bg_sdk_gray_r14", "drawable");

        //drawable ppx_bg_sdk_vip_title_top
        public static int ppxBgSdkVipTitleTop = getResourceId("ppx_bg_sdk_vip_title_top", "drawable");

        //drawable ppx_bg_sdk_vip_top
        public static int ppxBgSdkVipTop = getResourceId("ppx_bg_sdk_vip_top", "drawable");

        //drawable ppx_bg_send_sms_pressed
        public static int ppxBgSendSmsPressed = getResourceId("ppx_bg_send_sms_pressed", "drawable");

        //drawable ppx_bg_side_activity_left
        public static int ppxBgSideActivityLeft = getResourceId("ppx_bg_side_activity_left", "drawable");

        //drawable ppx_bg_side_activity_right
        public static int ppxBgSideActivityRight = getResourceId("ppx_bg_side_activity_right", "drawable");

        //drawable ppx_bg_side_activity_transparent
        public static int ppxBgSideActivityTransparent = getResourceId("ppx_bg_side_activity_transparent", "drawable");

        //drawable ppx_bg_sign_score
        public static int ppxBgSignScore = getResourceId("ppx_bg_sign_score", "drawable");

        //drawable ppx_bg_sub_account_pos
        public static int ppxBgSubAccountPos = getResourceId("ppx_bg_sub_account_pos", "drawable");

        //drawable ppx_bg_subaccount_item
        public static int ppxBgSubaccountItem = getResourceId("ppx_bg_subaccount_item", "drawable");

        //drawable ppx_bg_tab_circle_point
        public static int ppxBgTabCirclePoint = getResourceId("ppx_bg_tab_circle_point", "drawable");

        //drawable ppx_bg_theme_18
        public static int ppxBgTheme18 = getResourceId("ppx_bg_theme_18", "drawable");

        //drawable ppx_bg_theme_22
        public static int ppxBgTheme22 = getResourceId("ppx_bg_theme_22", "drawable");

        //drawable ppx_bg_vip_ask_btn
        public static int ppxBgVipAskBtn = getResourceId("ppx_bg_vip_ask_btn", "drawable");

        //drawable ppx_bg_vip_exclusive_service
        public static int ppxBgVipExclusiveService = getResourceId("ppx_bg_vip_exclusive_service", "drawable");

        //drawable ppx_bg_vip_head
        public static int ppxBgVipHead = getResourceId("ppx_bg_vip_head", "drawable");

        //drawable ppx_bg_vip_server_qq
        public static int ppxBgVipServerQq = getResourceId("ppx_bg_vip_server_qq", "drawable");

        //drawable ppx_bg_vip_server_wx
        public static int ppxBgVipServerWx = getResourceId("ppx_bg_vip_server_wx", "drawable");

        //drawable ppx_bg_vip_service_tips
        public static int ppxBgVipServiceTips = getResourceId("ppx_bg_vip_service_tips", "drawable");

        //drawable ppx_bg_vip_title_tip
        public static int ppxBgVipTitleTip = getResourceId("ppx_bg_vip_title_tip", "drawable");

        //drawable ppx_bg_vip_user_info
        public static int ppxBgVipUserInfo = getResourceId("ppx_bg_vip_user_info", "drawable");

        //drawable ppx_bg_white_round_12
        public static int ppxBgWhiteRound12 = getResourceId("ppx_bg_white_round_12", "drawable");

        //drawable ppx_checkbox_normal
        public static int ppxCheckboxNormal = getResourceId("ppx_checkbox_normal", "drawable");

        //drawable ppx_checkbox_normal2
        public static int ppxCheckboxNormal2 = getResourceId("ppx_checkbox_normal2", "drawable");

        //drawable ppx_checkbox_selected
        public static int ppxCheckboxSelected = getResourceId("ppx_checkbox_selected", "drawable");

        //drawable ppx_checkbox_selected2
        public static int ppxCheckboxSelected2 = getResourceId("ppx_checkbox_selected2", "drawable");

        //drawable ppx_dialog_bg
        public static int ppxDialogBg = getResourceId("ppx_dialog_bg", "drawable");

        //drawable ppx_dialog_sdk_loading_shape
        public static int ppxDialogSdkLoadingShape = getResourceId("ppx_dialog_sdk_loading_shape", "drawable");

        //drawable ppx_float_btn_kefucenter_normal
        public static int ppxFloatBtnKefucenterNormal = getResourceId("ppx_float_btn_kefucenter_normal", "drawable");

        //drawable ppx_float_btn_kefucenter_pressed
        public static int ppxFloatBtnKefucenterPressed = getResourceId("ppx_float_btn_kefucenter_pressed", "drawable");

        //drawable ppx_float_btn_usercenter_normal
        public static int ppxFloatBtnUsercenterNormal = getResourceId("ppx_float_btn_usercenter_normal", "drawable");

        //drawable ppx_float_btn_usercenter_pressed
        public static int ppxFloatBtnUsercenterPressed = getResourceId("ppx_float_btn_usercenter_pressed", "drawable");

        //drawable ppx_float_menu
        public static int ppxFloatMenu = getResourceId("ppx_float_menu", "drawable");

        //drawable ppx_float_view
        public static int ppxFloatView = getResourceId("ppx_float_view", "drawable");

        //drawable ppx_float_view_50
        public static int ppxFloatView50 = getResourceId("ppx_float_view_50", "drawable");

        //drawable ppx_ic_add_sub_account
        public static int ppxIcAddSubAccount = getResourceId("ppx_ic_add_sub_account", "drawable");

        //drawable ppx_ic_app_entrance_card
        public static int ppxIcAppEntranceCard = getResourceId("ppx_ic_app_entrance_card", "drawable");

        //drawable ppx_ic_arrow_down
        public static int ppxIcArrowDown = getResourceId("ppx_ic_arrow_down", "drawable");

        //drawable ppx_ic_arrow_down2
        public static int ppxIcArrowDown2 = getResourceId("ppx_ic_arrow_down2", "drawable");

        //drawable ppx_ic_arrow_right
        public static int ppxIcArrowRight = getResourceId("ppx_ic_arrow_right", "drawable");

        //drawable ppx_ic_arrow_right_gray
        public static int ppxIcArrowRightGray = getResourceId("ppx_ic_arrow_right_gray", "drawable");

        //drawable ppx_ic_arrow_up
        public static int ppxIcArrowUp = getResourceId("ppx_ic_arrow_up", "drawable");

        //drawable ppx_ic_arrow_up2
        public static int ppxIcArrowUp2 = getResourceId("ppx_ic_arrow_up2", "drawable");

        //drawable ppx_ic_black_coin
        public static int ppxIcBlackCoin = getResourceId("ppx_ic_black_coin", "drawable");

        //drawable ppx_ic_close_pressed
        public static int ppxIcClosePressed = getResourceId("ppx_ic_close_pressed", "drawable");

        //drawable ppx_ic_close_white
        public static int ppxIcCloseWhite = getResourceId("ppx_ic_close_white", "drawable");

        //drawable ppx_ic_close_white_bg_black
        public static int ppxIcCloseWhiteBgBlack = getResourceId("ppx_ic_close_white_bg_black", "drawable");

        //drawable ppx_ic_content_icon_more
        public static int ppxIcContentIconMore = getResourceId("ppx_ic_content_icon_more", "drawable");

        //drawable ppx_ic_coupon_first_corner
        public static int ppxIcCouponFirstCorner = getResourceId("ppx_ic_coupon_first_corner", "drawable");

        //drawable ppx_ic_dialog_pr_close_pressed
        public static int ppxIcDialogPrClosePressed = getResourceId("ppx_ic_dialog_pr_close_pressed", "drawable");

        //drawable ppx_ic_dialog_pr_null
        public static int ppxIcDialogPrNull = getResourceId("ppx_ic_dialog_pr_null", "drawable");

        //drawable ppx_ic_dialog_pr_pay_success
        public static int ppxIcDialogPrPaySuccess = getResourceId("ppx_ic_dialog_pr_pay_success", "drawable");

        //drawable ppx_ic_exchange_code_line
        public static int ppxIcExchangeCodeLine = getResourceId("ppx_ic_exchange_code_line", "drawable");

        //drawable ppx_ic_exclamation
        public static int ppxIcExclamation = getResourceId("ppx_ic_exclamation", "drawable");

        //drawable ppx_ic_gamedetail_giftbag
        public static int ppxIcGamedetailGiftbag = getResourceId("ppx_ic_gamedetail_giftbag", "drawable");

        //drawable ppx_ic_has_notified
        public static int ppxIcHasNotified = getResourceId("ppx_ic_has_notified", "drawable");

        //drawable ppx_ic_identity_guide_close
        public static int ppxIcIdentityGuideClose = getResourceId("ppx_ic_identity_guide_close", "drawable");

        //drawable ppx_ic_item_entreace_conpous
        public static int ppxIcItemEntreaceConpous = getResourceId("ppx_ic_item_entreace_conpous", "drawable");

        //drawable ppx_ic_item_game_gift
        public static int ppxIcItemGameGift = getResourceId("ppx_ic_item_game_gift", "drawable");

        //drawable ppx_ic_logo
        public static int ppxIcLogo = getResourceId("ppx_ic_logo", "drawable");

        //drawable ppx_ic_man_blue
        public static int ppxIcManBlue = getResourceId("ppx_ic_man_blue", "drawable");

        //drawable ppx_ic_more_pay_type
        public static int ppxIcMorePayType = getResourceId("ppx_ic_more_pay_type", "drawable");

        //drawable ppx_ic_notice
        public static int ppxIcNotice = getResourceId("ppx_ic_notice", "drawable");

        //drawable ppx_ic_notify
        public static int ppxIcNotify = getResourceId("ppx_ic_notify", "drawable");

        //drawable ppx_ic_personal_change_pwd
        public static int ppxIcPersonalChangePwd = getResourceId("ppx_ic_personal_change_pwd", "drawable");

        //drawable ppx_ic_personal_gift
        public static int ppxIcPersonalGift = getResourceId("ppx_ic_personal_gift", "drawable");

        //drawable ppx_ic_personal_msg
        public static int ppxIcPersonalMsg = getResourceId("ppx_ic_personal_msg", "drawable");

        //drawable ppx_ic_personal_open_app
        public static int ppxIcPersonalOpenApp = getResourceId("ppx_ic_personal_open_app", "drawable");

        //drawable ppx_ic_personal_phone
        public static int ppxIcPersonalPhone = getResourceId("ppx_ic_personal_phone", "drawable");

        //drawable ppx_ic_personal_privacy
        public static int ppxIcPersonalPrivacy = getResourceId("ppx_ic_personal_privacy", "drawable");

        //drawable ppx_ic_personal_real_info
        public static int ppxIcPersonalRealInfo = getResourceId("ppx_ic_personal_real_info", "drawable");

        //drawable ppx_ic_personal_server_qq
        public static int ppxIcPersonalServerQq = getResourceId("ppx_ic_personal_server_qq", "drawable");

        //drawable ppx_ic_personal_server_wx
        public static int ppxIcPersonalServerWx = getResourceId("ppx_ic_personal_server_wx", "drawable");

        //drawable ppx_ic_personal_service
        public static int ppxIcPersonalService = getResourceId("ppx_ic_personal_service", "drawable");

        //drawable ppx_ic_personal_sub_account
        public static int ppxIcPersonalSubAccount = getResourceId("ppx_ic_personal_sub_account", "drawable");

        //drawable ppx_ic_personal_switch_float_btn
        public static int ppxIcPersonalSwitchFloatBtn = getResourceId("ppx_ic_personal_switch_float_btn", "drawable");

        //drawable ppx_ic_personal_vip
        public static int ppxIcPersonalVip = getResourceId("ppx_ic_personal_vip", "drawable");

        //drawable ppx_ic_pwd_hide
        public static int ppxIcPwdHide = getResourceId("ppx_ic_pwd_hide", "drawable");

        //drawable ppx_ic_pwd_hide_gray
        public static int ppxIcPwdHideGray = getResourceId("ppx_ic_pwd_hide_gray", "drawable");

        //drawable ppx_ic_pwd_hide_grey36
        public static int ppxIcPwdHideGrey36 = getResourceId("ppx_ic_pwd_hide_grey36", "drawable");

        //drawable ppx_ic_pwd_show
        public static int ppxIcPwdShow = getResourceId("ppx_ic_pwd_show", "drawable");

        //drawable ppx_ic_pwd_show_gray
        public static int ppxIcPwdShowGray = getResourceId("ppx_ic_pwd_show_gray", "drawable");

        //drawable ppx_ic_pwd_show_grey36
        public static int ppxIcPwdShowGrey36 = getResourceId("ppx_ic_pwd_show_grey36", "drawable");

        //drawable ppx_ic_qr_alipay
        public static int ppxIcQrAlipay = getResourceId("ppx_ic_qr_alipay", "drawable");

        //drawable ppx_ic_qr_code
        public static int ppxIcQrCode = getResourceId("ppx_ic_qr_code", "drawable");

        //drawable ppx_ic_qr_wechat
        public static int ppxIcQrWechat = getResourceId("ppx_ic_qr_wechat", "drawable");

        //drawable ppx_ic_question_no_padding
        public static int ppxIcQuestionNoPadding = getResourceId("ppx_ic_question_no_padding", "drawable");

        //drawable ppx_ic_rebate_square_empty
        public static int ppxIcRebateSquareEmpty = getResourceId("ppx_ic_rebate_square_empty", "drawable");

        //drawable ppx_ic_rebate_tips
        public static int ppxIcRebateTips = getResourceId("ppx_ic_rebate_tips", "drawable");

        //drawable ppx_ic_red_dot
        public static int ppxIcRedDot = getResourceId("ppx_ic_red_dot", "drawable");

        //drawable ppx_ic_redemption_code
        public static int ppxIcRedemptionCode = getResourceId("ppx_ic_redemption_code", "drawable");

        //drawable ppx_ic_sdk_arrow_down
        public static int ppxIcSdkArrowDown = getResourceId("ppx_ic_sdk_arrow_down", "drawable");

        //drawable ppx_ic_sdk_arrow_up
        public static int ppxIcSdkArrowUp = getResourceId("ppx_ic_sdk_arrow_up", "drawable");

        //drawable ppx_ic_sdk_coupon_first_corner
        public static int ppxIcSdkCouponFirstCorner = getResourceId("ppx_ic_sdk_coupon_first_corner", "drawable");

        //drawable ppx_ic_sdk_exchange_coin
        public static int ppxIcSdkExchangeCoin = getResourceId("ppx_ic_sdk_exchange_coin", "drawable");

        //drawable ppx_ic_sdk_exchange_coupons
        public static int ppxIcSdkExchangeCoupons = getResourceId("ppx_ic_sdk_exchange_coupons", "drawable");

        //drawable ppx_ic_sdk_exchange_integral
        public static int ppxIcSdkExchangeIntegral = getResourceId("ppx_ic_sdk_exchange_integral", "drawable");

        //drawable ppx_ic_sdk_exchange_save_money_card
        public static int ppxIcSdkExchangeSaveMoneyCard = getResourceId("ppx_ic_sdk_exchange_save_money_card", "drawable");

        //drawable ppx_ic_sdk_exchange_vip
        public static int ppxIcSdkExchangeVip = getResourceId("ppx_ic_sdk_exchange_vip", "drawable");

        //drawable ppx_ic_sdk_exchange_welfare
        public static int ppxIcSdkExchangeWelfare = getResourceId("ppx_ic_sdk_exchange_welfare", "drawable");

        //drawable ppx_ic_sdk_gift_success
        public static int ppxIcSdkGiftSuccess = getResourceId("ppx_ic_sdk_gift_success", "drawable");

        //drawable ppx_ic_sdk_indicator_view
        public static int ppxIcSdkIndicatorView = getResourceId("ppx_ic_sdk_indicator_view", "drawable");

        //drawable ppx_ic_sdk_rebate_tips
        public static int ppxIcSdkRebateTips = getResourceId("ppx_ic_sdk_rebate_tips", "drawable");

        //drawable ppx_ic_sdk_server_dialog_title
        public static int ppxIcSdkServerDialogTitle = getResourceId("ppx_ic_sdk_server_dialog_title", "drawable");

        //drawable ppx_ic_sdk_title_apply_record
        public static int ppxIcSdkTitleApplyRecord = getResourceId("ppx_ic_sdk_title_apply_record", "drawable");

        //drawable ppx_ic_sdk_title_service
        public static int ppxIcSdkTitleService = getResourceId("ppx_ic_sdk_title_service", "drawable");

        //drawable ppx_ic_sdk_view_empty
        public static int ppxIcSdkViewEmpty = getResourceId("ppx_ic_sdk_view_empty", "drawable");

        //drawable ppx_ic_service
        public static int ppxIcService = getResourceId("ppx_ic_service", "drawable");

        //drawable ppx_ic_service_arrow_right
        public static int ppxIcServiceArrowRight = getResourceId("ppx_ic_service_arrow_right", "drawable");

        //drawable ppx_ic_service_arrow_right2
        public static int ppxIcServiceArrowRight2 = getResourceId("ppx_ic_service_arrow_right2", "drawable");

        //drawable ppx_ic_service_complaint
        public static int ppxIcServiceComplaint = getResourceId("ppx_ic_service_complaint", "drawable");

        //drawable ppx_ic_service_feedback
        public static int ppxIcServiceFeedback = getResourceId("ppx_ic_service_feedback", "drawable");

        //drawable ppx_ic_service_phone
        public static int ppxIcServicePhone = getResourceId("ppx_ic_service_phone", "drawable");

        //drawable ppx_ic_service_qq
        public static int ppxIcServiceQq = getResourceId("ppx_ic_service_qq", "drawable");

        //drawable ppx_ic_service_qq_service_center
        public static int ppxIcServiceQqServiceCenter = getResourceId("ppx_ic_service_qq_service_center", "drawable");

        //drawable ppx_ic_service_question
        public static int ppxIcServiceQuestion = getResourceId("ppx_ic_service_question", "drawable");

        //drawable ppx_ic_service_sex_female
        public static int ppxIcServiceSexFemale = getResourceId("ppx_ic_service_sex_female", "drawable");

        //drawable ppx_ic_service_sex_male
        public static int ppxIcServiceSexMale = getResourceId("ppx_ic_service_sex_male", "drawable");

        //drawable ppx_ic_service_wechat
        public static int ppxIcServiceWechat = getResourceId("ppx_ic_service_wechat", "drawable");

        //drawable ppx_ic_service_wechat_service_center
        public static int ppxIcServiceWechatServiceCenter = getResourceId("ppx_ic_service_wechat_service_center", "drawable");

        //drawable ppx_ic_sub_account_close
        public static int ppxIcSubAccountClose = getResourceId("ppx_ic_sub_account_close", "drawable");

        //drawable ppx_ic_success
        public static int ppxIcSuccess = getResourceId("ppx_ic_success", "drawable");

        //drawable ppx_ic_tab_coupon
        public static int ppxIcTabCoupon = getResourceId("ppx_ic_tab_coupon", "drawable");

        //drawable ppx_ic_tab_coupon_selected
        public static int ppxIcTabCouponSelected = getResourceId("ppx_ic_tab_coupon_selected", "drawable");

        //drawable ppx_ic_tab_game_activity
        public static int ppxIcTabGameActivity = getResourceId("ppx_ic_tab_game_activity", "drawable");

        //drawable ppx_ic_tab_game_activity_selected
        public static int ppxIcTabGameActivitySelected = getResourceId("ppx_ic_tab_game_activity_selected", "drawable");

        //drawable ppx_ic_tab_gift
        public static int ppxIcTabGift = getResourceId("ppx_ic_tab_gift", "drawable");

        //drawable ppx_ic_tab_gift_selected
        public static int ppxIcTabGiftSelected = getResourceId("ppx_ic_tab_gift_selected", "drawable");

        //drawable ppx_ic_tab_open_server
        public static int ppxIcTabOpenServer = getResourceId("ppx_ic_tab_open_server", "drawable");

        //drawable ppx_ic_tab_open_server_selected
        public static int ppxIcTabOpenServerSelected = getResourceId("ppx_ic_tab_open_server_selected", "drawable");

        //drawable ppx_ic_tab_personal_center
        public static int ppxIcTabPersonalCenter = getResourceId("ppx_ic_tab_personal_center", "drawable");

        //drawable ppx_ic_tab_personal_center_selected
        public static int ppxIcTabPersonalCenterSelected = getResourceId("ppx_ic_tab_personal_center_selected", "drawable");

        //drawable ppx_ic_title_apply_record
        public static int ppxIcTitleApplyRecord = getResourceId("ppx_ic_title_apply_record", "drawable");

        //drawable ppx_ic_title_back
        public static int ppxIcTitleBack = getResourceId("ppx_ic_title_back", "drawable");

        //drawable ppx_ic_title_coupon_intro
        public static int ppxIcTitleCouponIntro = getResourceId("ppx_ic_title_coupon_intro", "drawable");

        //drawable ppx_ic_title_service
        public static int ppxIcTitleService = getResourceId("ppx_ic_title_service", "drawable");

        //drawable ppx_ic_title_service_white
        public static int ppxIcTitleServiceWhite = getResourceId("ppx_ic_title_service_white", "drawable");

        //drawable ppx_ic_to_identity
        public static int ppxIcToIdentity = getResourceId("ppx_ic_to_identity", "drawable");

        //drawable ppx_ic_vip
        public static int ppxIcVip = getResourceId("ppx_ic_vip", "drawable");

        //drawable ppx_ic_vip0
        public static int ppxIcVip0 = getResourceId("ppx_ic_vip0", "drawable");

        //drawable ppx_ic_vip1
        public static int ppxIcVip1 = getResourceId("ppx_ic_vip1", "drawable");

        //drawable ppx_ic_vip2
        public static int ppxIcVip2 = getResourceId("ppx_ic_vip2", "drawable");

        //drawable ppx_ic_vip3
        public static int ppxIcVip3 = getResourceId("ppx_ic_vip3", "drawable");

        //drawable ppx_ic_vip4
        public static int ppxIcVip4 = getResourceId("ppx_ic_vip4", "drawable");

        //drawable ppx_ic_vip_discount
        public static int ppxIcVipDiscount = getResourceId("ppx_ic_vip_discount", "drawable");

        //drawable ppx_ic_vip_recommend
        public static int ppxIcVipRecommend = getResourceId("ppx_ic_vip_recommend", "drawable");

        //drawable ppx_ic_vip_service_close
        public static int ppxIcVipServiceClose = getResourceId("ppx_ic_vip_service_close", "drawable");

        //drawable ppx_ic_warm
        public static int ppxIcWarm = getResourceId("ppx_ic_warm", "drawable");

        //drawable ppx_ic_web_back
        public static int ppxIcWebBack = getResourceId("ppx_ic_web_back", "drawable");

        //drawable ppx_ic_women_pink
        public static int ppxIcWomenPink = getResourceId("ppx_ic_women_pink", "drawable");

        //drawable ppx_icon_left_arrow_side
        public static int ppxIconLeftArrowSide = getResourceId("ppx_icon_left_arrow_side", "drawable");

        //drawable ppx_icon_pc_decorate_dot
        public static int ppxIconPcDecorateDot = getResourceId("ppx_icon_pc_decorate_dot", "drawable");

        //drawable ppx_icon_pc_kefu_flash
        public static int ppxIconPcKefuFlash = getResourceId("ppx_icon_pc_kefu_flash", "drawable");

        //drawable ppx_icon_right_arrow_side
        public static int ppxIconRightArrowSide = getResourceId("ppx_icon_right_arrow_side", "drawable");

        //drawable ppx_icon_sdk_alipay_rec_tag
        public static int ppxIconSdkAlipayRecTag = getResourceId("ppx_icon_sdk_alipay_rec_tag", "drawable");

        //drawable ppx_icon_sdk_exclamation
        public static int ppxIconSdkExclamation = getResourceId("ppx_icon_sdk_exclamation", "drawable");

        //drawable ppx_icon_sdk_game_hd_arrow
        public static int ppxIconSdkGameHdArrow = getResourceId("ppx_icon_sdk_game_hd_arrow", "drawable");

        //drawable ppx_icon_sdk_head
        public static int ppxIconSdkHead = getResourceId("ppx_icon_sdk_head", "drawable");

        //drawable ppx_icon_sdk_little_right_arrow
        public static int ppxIconSdkLittleRightArrow = getResourceId("ppx_icon_sdk_little_right_arrow", "drawable");

        //drawable ppx_icon_sdk_notification_n
        public static int ppxIconSdkNotificationN = getResourceId("ppx_icon_sdk_notification_n", "drawable");

        //drawable ppx_icon_sdk_rebate_white_right_arrow
        public static int ppxIconSdkRebateWhiteRightArrow = getResourceId("ppx_icon_sdk_rebate_white_right_arrow", "drawable");

        //drawable ppx_icon_sdk_right_arrow
        public static int ppxIconSdkRightArrow = getResourceId("ppx_icon_sdk_right_arrow", "drawable");

        //drawable ppx_icon_sdk_setting_n
        public static int ppxIconSdkSettingN = getResourceId("ppx_icon_sdk_setting_n", "drawable");

        //drawable ppx_icon_side_close
        public static int ppxIconSideClose = getResourceId("ppx_icon_side_close", "drawable");

        //drawable ppx_icon_side_img_back
        public static int ppxIconSideImgBack = getResourceId("ppx_icon_side_img_back", "drawable");

        //drawable ppx_icon_side_img_back_black
        public static int ppxIconSideImgBackBlack = getResourceId("ppx_icon_side_img_back_black", "drawable");

        //drawable ppx_icon_subsidy_question
        public static int ppxIconSubsidyQuestion = getResourceId("ppx_icon_subsidy_question", "drawable");

        //drawable ppx_icon_walfare_question
        public static int ppxIconWalfareQuestion = getResourceId("ppx_icon_walfare_question", "drawable");

        //drawable ppx_img_bg_default_icon
        public static int ppxImgBgDefaultIcon = getResourceId("ppx_img_bg_default_icon", "drawable");

        //drawable ppx_img_bg_float_bar_notice_l
        public static int ppxImgBgFloatBarNoticeL = getResourceId("ppx_img_bg_float_bar_notice_l", "drawable");

        //drawable ppx_img_bg_float_bar_notice_r
        public static int ppxImgBgFloatBarNoticeR = getResourceId("ppx_img_bg_float_bar_notice_r", "drawable");

        //drawable ppx_img_coupon_received
        public static int ppxImgCouponReceived = getResourceId("ppx_img_coupon_received", "drawable");

        //drawable ppx_img_default_icon
        public static int ppxImgDefaultIcon = getResourceId("ppx_img_default_icon", "drawable");

        //drawable ppx_img_default_image
        public static int ppxImgDefaultImage = getResourceId("ppx_img_default_image", "drawable");

        //drawable ppx_img_delete
        public static int ppxImgDelete = getResourceId("ppx_img_delete", "drawable");

        //drawable ppx_img_delete2
        public static int ppxImgDelete2 = getResourceId("ppx_img_delete2", "drawable");

        //drawable ppx_img_delete3
        public static int ppxImgDelete3 = getResourceId("ppx_img_delete3", "drawable");

        //drawable ppx_img_empty
        public static int ppxImgEmpty = getResourceId("ppx_img_empty", "drawable");

        //drawable ppx_img_got
        public static int ppxImgGot = getResourceId("ppx_img_got", "drawable");

        //drawable ppx_img_grade_copper
        public static int ppxImgGradeCopper = getResourceId("ppx_img_grade_copper", "drawable");

        //drawable ppx_img_grade_gold
        public static int ppxImgGradeGold = getResourceId("ppx_img_grade_gold", "drawable");

        //drawable ppx_img_grade_king
        public static int ppxImgGradeKing = getResourceId("ppx_img_grade_king", "drawable");

        //drawable ppx_img_grade_silver
        public static int ppxImgGradeSilver = getResourceId("ppx_img_grade_silver", "drawable");

        //drawable ppx_img_grade_star
        public static int ppxImgGradeStar = getResourceId("ppx_img_grade_star", "drawable");

        //drawable ppx_img_loading
        public static int ppxImgLoading = getResourceId("ppx_img_loading", "drawable");

        //drawable ppx_img_mine_notice
        public static int ppxImgMineNotice = getResourceId("ppx_img_mine_notice", "drawable");

        //drawable ppx_img_mine_right_arrow
        public static int ppxImgMineRightArrow = getResourceId("ppx_img_mine_right_arrow", "drawable");

        //drawable ppx_img_network_error
        public static int ppxImgNetworkError = getResourceId("ppx_img_network_error", "drawable");

        //drawable ppx_img_past_time
        public static int ppxImgPastTime = getResourceId("ppx_img_past_time", "drawable");

        //drawable ppx_img_pay_alipay
        public static int ppxImgPayAlipay = getResourceId("ppx_img_pay_alipay", "drawable");

        //drawable ppx_img_pay_alipay_unenable
        public static int ppxImgPayAlipayUnenable = getResourceId("ppx_img_pay_alipay_unenable", "drawable");

        //drawable ppx_img_pay_btgo
        public static int ppxImgPayBtgo = getResourceId("ppx_img_pay_btgo", "drawable");

        //drawable ppx_img_pay_success
        public static int ppxImgPaySuccess = getResourceId("ppx_img_pay_success", "drawable");

        //drawable ppx_img_pay_ticket_coin
        public static int ppxImgPayTicketCoin = getResourceId("ppx_img_pay_ticket_coin", "drawable");

        //drawable ppx_img_pay_weixin
        public static int ppxImgPayWeixin = getResourceId("ppx_img_pay_weixin", "drawable");

        //drawable ppx_img_pay_weixin_unenable
        public static int ppxImgPayWeixinUnenable = getResourceId("ppx_img_pay_weixin_unenable", "drawable");

        //drawable ppx_img_pay_wlfare_coin
        public static int ppxImgPayWlfareCoin = getResourceId("ppx_img_pay_wlfare_coin", "drawable");

        //drawable ppx_img_sdk_open_vip
        public static int ppxImgSdkOpenVip = getResourceId("ppx_img_sdk_open_vip", "drawable");

        //drawable ppx_img_service_msg
        public static int ppxImgServiceMsg = getResourceId("ppx_img_service_msg", "drawable");

        //drawable ppx_img_tab_indicator_divider
        public static int ppxImgTabIndicatorDivider = getResourceId("ppx_img_tab_indicator_divider", "drawable");

        //drawable ppx_img_used
        public static int ppxImgUsed = getResourceId("ppx_img_used", "drawable");

        //drawable ppx_layer_list_coupon_progress
        public static int ppxLayerListCouponProgress = getResourceId("ppx_layer_list_coupon_progress", "drawable");

        //drawable ppx_layer_list_sdk_coupon_progress
        public static int ppxLayerListSdkCouponProgress = getResourceId("ppx_layer_list_sdk_coupon_progress", "drawable");

        //drawable ppx_layer_progress
        public static int ppxLayerProgress = getResourceId("ppx_layer_progress", "drawable");

        //drawable ppx_sdk_bg_msg
        public static int ppxSdkBgMsg = getResourceId("ppx_sdk_bg_msg", "drawable");

        //drawable ppx_sdk_bg_msg_check
        public static int ppxSdkBgMsgCheck = getResourceId("ppx_sdk_bg_msg_check", "drawable");

        //drawable ppx_sdk_edittext_cursor
        public static int ppxSdkEdittextCursor = getResourceId("ppx_sdk_edittext_cursor", "drawable");

        //drawable ppx_sdk_vip_remind_icon
        public static int ppxSdkVipRemindIcon = getResourceId("ppx_sdk_vip_remind_icon", "drawable");

        //drawable ppx_selector_bg_send_sms
        public static int ppxSelectorBgSendSms = getResourceId("ppx_selector_bg_send_sms", "drawable");

        //drawable ppx_selector_btn_blue_oval
        public static int ppxSelectorBtnBlueOval = getResourceId("ppx_selector_btn_blue_oval", "drawable");

        //drawable ppx_selector_btn_get_gift
        public static int ppxSelectorBtnGetGift = getResourceId("ppx_selector_btn_get_gift", "drawable");

        //drawable ppx_selector_btn_get_gift_r20
        public static int ppxSelectorBtnGetGiftR20 = getResourceId("ppx_selector_btn_get_gift_r20", "drawable");

        //drawable ppx_selector_btn_grad_r14
        public static int ppxSelectorBtnGradR14 = getResourceId("ppx_selector_btn_grad_r14", "drawable");

        //drawable ppx_selector_btn_grad_r20
        public static int ppxSelectorBtnGradR20 = getResourceId("ppx_selector_btn_grad_r20", "drawable");

        //drawable ppx_selector_btn_gradient
        public static int ppxSelectorBtnGradient = getResourceId("ppx_selector_btn_gradient", "drawable");

        //drawable ppx_selector_btn_gradient_oval
        public static int ppxSelectorBtnGradientOval = getResourceId("ppx_selector_btn_gradient_oval", "drawable");

        //drawable ppx_selector_btn_gradient_oval_2
        public static int ppxSelectorBtnGradientOval2 = getResourceId("ppx_selector_btn_gradient_oval_2", "drawable");

        //drawable ppx_selector_btn_gray_oval
        public static int ppxSelectorBtnGrayOval = getResourceId("ppx_selector_btn_gray_oval", "drawable");

        //drawable ppx_selector_btn_pay_qr_code
        public static int ppxSelectorBtnPayQrCode = getResourceId("ppx_selector_btn_pay_qr_code", "drawable");

        //drawable ppx_selector_btn_stroke_64
        public static int ppxSelectorBtnStroke64 = getResourceId("ppx_selector_btn_stroke_64", "drawable");

        //drawable ppx_selector_dialog_bottom_left_btn
        public static int ppxSelectorDialogBottomLeftBtn = getResourceId("ppx_selector_dialog_bottom_left_btn", "drawable");

        //drawable ppx_selector_dialog_bottom_one_btn
        public static int ppxSelectorDialogBottomOneBtn = getResourceId("ppx_selector_dialog_bottom_one_btn", "drawable");

        //drawable ppx_selector_dialog_bottom_right_btn
        public static int ppxSelectorDialogBottomRightBtn = getResourceId("ppx_selector_dialog_bottom_right_btn", "drawable");

        //drawable ppx_selector_download_seekbarview_style
        public static int ppxSelectorDownloadSeekbarviewStyle = getResourceId("ppx_selector_download_seekbarview_style", "drawable");

        //drawable ppx_selector_float_btn_kefucenter
        public static int ppxSelectorFloatBtnKefucenter = getResourceId("ppx_selector_float_btn_kefucenter", "drawable");

        //drawable ppx_selector_float_btn_usercenter
        public static int ppxSelectorFloatBtnUsercenter = getResourceId("ppx_selector_float_btn_usercenter", "drawable");

        //drawable ppx_selector_item_bg
        public static int ppxSelectorItemBg = getResourceId("ppx_selector_item_bg", "drawable");

        //drawable ppx_selector_iv_check
        public static int ppxSelectorIvCheck = getResourceId("ppx_selector_iv_check", "drawable");

        //drawable ppx_selector_msg_btn
        public static int ppxSelectorMsgBtn = getResourceId("ppx_selector_msg_btn", "drawable");

        //drawable ppx_selector_msg_btn_other
        public static int ppxSelectorMsgBtnOther = getResourceId("ppx_selector_msg_btn_other", "drawable");

        //drawable ppx_selector_register_checkbox
        public static int ppxSelectorRegisterCheckbox = getResourceId("ppx_selector_register_checkbox", "drawable");

        //drawable ppx_selector_register_checkbox2
        public static int ppxSelectorRegisterCheckbox2 = getResourceId("ppx_selector_register_checkbox2", "drawable");

        //drawable ppx_selector_sdk_vip_options
        public static int ppxSelectorSdkVipOptions = getResourceId("ppx_selector_sdk_vip_options", "drawable");

        //drawable ppx_selector_tab_indicator_text
        public static int ppxSelectorTabIndicatorText = getResourceId("ppx_selector_tab_indicator_text", "drawable");

        //drawable ppx_selector_theme_fill_btn_14
        public static int ppxSelectorThemeFillBtn14 = getResourceId("ppx_selector_theme_fill_btn_14", "drawable");

        //drawable ppx_selector_theme_fill_btn_22
        public static int ppxSelectorThemeFillBtn22 = getResourceId("ppx_selector_theme_fill_btn_22", "drawable");

        //drawable ppx_selector_transparent_and_press_gray
        public static int ppxSelectorTransparentAndPressGray = getResourceId("ppx_selector_transparent_and_press_gray", "drawable");

        //drawable ppx_selector_vip_options
        public static int ppxSelectorVipOptions = getResourceId("ppx_selector_vip_options", "drawable");

        //drawable ppx_shadow_bottom
        public static int ppxShadowBottom = getResourceId("ppx_shadow_bottom", "drawable");

        //drawable ppx_shadow_left
        public static int ppxShadowLeft = getResourceId("ppx_shadow_left", "drawable");

        //drawable ppx_shadow_right
        public static int ppxShadowRight = getResourceId("ppx_shadow_right", "drawable");

        //drawable ppx_shape_game_suffix_tag2
        public static int ppxShapeGameSuffixTag2 = getResourceId("ppx_shape_game_suffix_tag2", "drawable");

        //drawable ppx_shape_red_dot
        public static int ppxShapeRedDot = getResourceId("ppx_shape_red_dot", "drawable");

        //drawable ppx_shape_round_red
        public static int ppxShapeRoundRed = getResourceId("ppx_shape_round_red", "drawable");

        //drawable ppx_shape_speed_btn
        public static int ppxShapeSpeedBtn = getResourceId("ppx_shape_speed_btn", "drawable");

        //drawable ppx_shape_speed_btn_pressed
        public static int ppxShapeSpeedBtnPressed = getResourceId("ppx_shape_speed_btn_pressed", "drawable");

        //drawable ppx_shape_white_r5
        public static int ppxShapeWhiteR5 = getResourceId("ppx_shape_white_r5", "drawable");
    }

    /**
     * Color resource ids, not ARGB values: the color comes from passing the id to a color-loading
     * call such as Resources.getColor. Each field is resolved once with type "color" when this
     * class initializes. A name that no package defines leaves 0.
     */
    public static final class Color {
        //color kprogresshud_default_color
        public static int kprogresshudDefaultColor = getResourceId("kprogresshud_default_color", "color");

        //color kprogresshud_grey_color
        public static int kprogresshudGreyColor = getResourceId("kprogresshud_grey_color", "color");

        //color ppx_bg_gc_go_coin_gradient_end_color
        public static int ppxBgGcGoCoinGradientEndColor = getResourceId("ppx_bg_gc_go_coin_gradient_end_color", "color");

        //color ppx_bg_gc_go_coin_gradient_start_color
        public static int ppxBgGcGoCoinGradientStartColor = getResourceId("ppx_bg_gc_go_coin_gradient_start_color", "color");

        //color ppx_bg_gc_welfare_coin_gradient_end_color
        public static int ppxBgGcWelfareCoinGradientEndColor = getResourceId("ppx_bg_gc_welfare_coin_gradient_end_color", "color");

        //color ppx_bg_gc_welfare_coin_gradient_start_color
        public static int ppxBgGcWelfareCoinGradientStartColor = getResourceId("ppx_bg_gc_welfare_coin_gradient_start_color", "color");

        //color ppx_bg_last_login_end_color
        public static int ppxBgLastLoginEndColor = getResourceId("ppx_bg_last_login_end_color", "color");

        //color ppx_bg_last_login_start_color
        public static int ppxBgLastLoginStartColor = getResourceId("ppx_bg_last_login_start_color", "color");

        //color ppx_bg_paytype_conner_gradient_end_color
        public static int ppxBgPaytypeConnerGradientEndColor = getResourceId("ppx_bg_paytype_conner_gradient_end_color", "color");

        //color ppx_bg_paytype_conner_gradient_start_color
        public static int ppxBgPaytypeConnerGradientStartColor = getResourceId("ppx_bg_paytype_conner_gradient_start_color", "color");

        //color ppx_bottom_bar_text_selected
        public static int ppxBottomBarTextSelected = getResourceId("ppx_bottom_bar_text_selected", "color");

        //color ppx_gradientcolor_after_start
        public static int ppxGradientcolorAfterStart = getResourceId("ppx_gradientcolor_after_start", "color");

        //color ppx_gradientcolor_before_end
        public static int ppxGradientcolorBeforeEnd = getResourceId("ppx_gradientcolor_before_end", "color");

        //color ppx_gradientcolor_end
        public static int ppxGradientcolorEnd = getResourceId("ppx_gradientcolor_end", "color");

        //color ppx_gradientcolor_start
        public static int ppxGradientcolorStart = getResourceId("ppx_gradientcolor_start", "color");

        //color ppx_icon_bg_changepsw
        public static int ppxIconBgChangepsw = getResourceId("ppx_icon_bg_changepsw", "color");

        //color ppx_icon_bg_floatbtn
        public static int ppxIconBgFloatbtn = getResourceId("ppx_icon_bg_floatbtn", "color");

        //color ppx_icon_bg_phone
        public static int ppxIconBgPhone = getResourceId("ppx_icon_bg_phone", "color");

        //color ppx_icon_bg_realinfo
        public static int ppxIconBgRealinfo = getResourceId("ppx_icon_bg_realinfo", "color");

        //color ppx_indicator_color
        public static int ppxIndicatorColor = getResourceId("ppx_indicator_color", "color");

        //color ppx_indicator_end_color
        public static int ppxIndicatorEndColor = getResourceId("ppx_indicator_end_color", "color");

        //color ppx_indicator_start_color
        public static int ppxIndicatorStartColor = getResourceId("ppx_indicator_start_color", "color");

        //color ppx_person_center_dialog_title_text_color
        public static int ppxPersonCenterDialogTitleTextColor = getResourceId("ppx_person_center_dialog_title_text_color", "color");

        //color ppx_person_center_right_arrow_color
        public static int ppxPersonCenterRightArrowColor = getResourceId("ppx_person_center_right_arrow_color", "color");

        //color ppx_selector_btn_gradient_end_color
        public static int ppxSelectorBtnGradientEndColor = getResourceId("ppx_selector_btn_gradient_end_color", "color");

        //color ppx_selector_btn_gradient_start_color
        public static int ppxSelectorBtnGradientStartColor = getResourceId("ppx_selector_btn_gradient_start_color", "color");

        //color ppx_selector_common_btn_text
        public static int ppxSelectorCommonBtnText = getResourceId("ppx_selector_common_btn_text", "color");

        //color ppx_selector_pc_header_btn
        public static int ppxSelectorPcHeaderBtn = getResourceId("ppx_selector_pc_header_btn", "color");

        //color ppx_selector_text_color_btn_get_gift
        public static int ppxSelectorTextColorBtnGetGift = getResourceId("ppx_selector_text_color_btn_get_gift", "color");

        //color ppx_text_blue
        public static int ppxTextBlue = getResourceId("ppx_text_blue", "color");

        //color ppx_text_brown
        public static int ppxTextBrown = getResourceId("ppx_text_brown", "color");

        //color ppx_text_brown2
        public static int ppxTextBrown2 = getResourceId("ppx_text_brown2", "color");

        //color ppx_text_content
        public static int ppxTextContent = getResourceId("ppx_text_content", "color");

        //color ppx_text_highlight
        public static int ppxTextHighlight = getResourceId("ppx_text_highlight", "color");

        //color ppx_text_hint
        public static int ppxTextHint = getResourceId("ppx_text_hint", "color");

        //color ppx_text_last_login
        public static int ppxTextLastLogin = getResourceId("ppx_text_last_login", "color");

        //color ppx_text_light
        public static int ppxTextLight = getResourceId("ppx_text_light", "color");

        //color ppx_text_light_84
        public static int ppxTextLight84 = getResourceId("ppx_text_light_84", "color");

        //color ppx_text_link
        public static int ppxTextLink = getResourceId("ppx_text_link", "color");

        //color ppx_text_red
        public static int ppxTextRed = getResourceId("ppx_text_red", "color");

        //color ppx_text_title
        public static int ppxTextTitle = getResourceId("ppx_text_title", "color");

        //color ppx_text_white
        public static int ppxTextWhite = getResourceId("ppx_text_white", "color");

        //color ppx_text_white_32
        public static int ppxTextWhite32 = getResourceId("ppx_text_white_32", "color");

        //color ppx_text_white_36
        public static int ppxTextWhite36 = getResourceId("ppx_text_white_36", "color");

        //color ppx_text_white_50
        public static int ppxTextWhite50 = getResourceId("ppx_text_white_50", "color");

        //color ppx_text_white_64
        public static int ppxTextWhite64 = getResourceId("ppx_text_white_64", "color");

        //color ppx_text_white_92
        public static int ppxTextWhite92 = getResourceId("ppx_text_white_92", "color");

        //color ppx_theme
        public static int ppxTheme = getResourceId("ppx_theme", "color");

        //color ppx_view_bg
        public static int ppxViewBg = getResourceId("ppx_view_bg", "color");

        //color ppx_view_bg_black_1a
        public static int ppxViewBgBlack1a = getResourceId("ppx_view_bg_black_1a", "color");

        //color ppx_view_bg_f9
        public static int ppxViewBgF9 = getResourceId("ppx_view_bg_f9", "color");

        //color ppx_view_black
        public static int ppxViewBlack = getResourceId("ppx_view_black", "color");

        //color ppx_view_black2
        public static int ppxViewBlack2 = getResourceId("ppx_view_black2", "color");

        //color ppx_view_black_21
        public static int ppxViewBlack21 = getResourceId("ppx_view_black_21", "color");

        //color ppx_view_black_24
        public static int ppxViewBlack24 = getResourceId("ppx_view_black_24", "color");

        //color ppx_view_black_62
        public static int ppxViewBlack62 = getResourceId("ppx_view_black_62", "color");

        //color ppx_view_black_alpha_80
        public static int ppxViewBlackAlpha80 = getResourceId("ppx_view_black_alpha_80", "color");

        //color ppx_view_disable
        public static int ppxViewDisable = getResourceId("ppx_view_disable", "color");

        //color ppx_view_enable
        public static int ppxViewEnable = getResourceId("ppx_view_enable", "color");

        //color ppx_view_gray
        public static int ppxViewGray = getResourceId("ppx_view_gray", "color");

        //color ppx_view_line
        public static int ppxViewLine = getResourceId("ppx_view_line", "color");

        //color ppx_view_line2
        public static int ppxViewLine2 = getResourceId("ppx_view_line2", "color");

        //color ppx_view_progress
        public static int ppxViewProgress = getResourceId("ppx_view_progress", "color");

        //color ppx_view_red
        public static int ppxViewRed = getResourceId("ppx_view_red", "color");

        //color ppx_view_red2
        public static int ppxViewRed2 = getResourceId("ppx_view_red2", "color");

        //color ppx_view_sub_enable
        public static int ppxViewSubEnable = getResourceId("ppx_view_sub_enable", "color");

        //color ppx_view_transparent
        public static int ppxViewTransparent = getResourceId("ppx_view_transparent", "color");

        //color ppx_view_vip
        public static int ppxViewVip = getResourceId("ppx_view_vip", "color");

        //color ppx_view_white
        public static int ppxViewWhite = getResourceId("ppx_view_white", "color");
    }

    /**
     * Attribute resource ids, resolved with type "attr" on first access to this class. These are
     * ids, unlike the int fields in Styleable, which are positions in arrays. For example, ratio
     * here is an attribute id, while Styleable.autoFitLayoutRatio is an index into
     * Styleable.autoFitLayout. An attribute missing from every package resolves to 0.
     */
    public static final class Attr {
        //attr GradientcolorEnd
        public static int gradientcolorEnd = getResourceId("GradientcolorEnd", "attr");

        //attr GradientcolorStart
        public static int gradientcolorStart = getResourceId("GradientcolorStart", "attr");

        //attr GradientcolorafterStart
        public static int gradientcolorafterStart = getResourceId("GradientcolorafterStart", "attr");

        //attr GradientcolorbeforeEnd
        public static int gradientcolorbeforeEnd = getResourceId("GradientcolorbeforeEnd", "attr");

        //attr Gradientround
        public static int gradientround = getResourceId("Gradientround", "attr");

        //attr allowHorizontalScroll
        public static int allowHorizontalScroll = getResourceId("allowHorizontalScroll", "attr");

        //attr edge_flag
        public static int edgeFlag = getResourceId("edge_flag", "attr");

        //attr edge_size
        public static int edgeSize = getResourceId("edge_size", "attr");

        //attr exitOffset
        public static int exitOffset = getResourceId("exitOffset", "attr");

        //attr fadeDelay
        public static int fadeDelay = getResourceId("fadeDelay", "attr");

        //attr fadeLength
        public static int fadeLength = getResourceId("fadeLength", "attr");

        //attr fades
        public static int fades = getResourceId("fades", "attr");

        //attr isSupportExit
        public static int isSupportExit = getResourceId("isSupportExit", "attr");

        //attr maxOffset
        public static int maxOffset = getResourceId("maxOffset", "attr");

        //attr minOffset
        public static int minOffset = getResourceId("minOffset", "attr");

        //attr mode
        public static int mode = getResourceId("mode", "attr");

        //attr offBorderColor
        public static int offBorderColor = getResourceId("offBorderColor", "attr");

        //attr offColor
        public static int offColor = getResourceId("offColor", "attr");

        //attr onColor
        public static int onColor = getResourceId("onColor", "attr");

        //attr ratio
        public static int ratio = getResourceId("ratio", "attr");

        //attr riv_border_color
        public static int rivBorderColor = getResourceId("riv_border_color", "attr");

        //attr riv_border_width
        public static int rivBorderWidth = getResourceId("riv_border_width", "attr");

        //attr riv_corner_radius
        public static int rivCornerRadius = getResourceId("riv_corner_radius", "attr");

        //attr riv_corner_radius_bottom_left
        public static int rivCornerRadiusBottomLeft = getResourceId("riv_corner_radius_bottom_left", "attr");

        //attr riv_corner_radius_bottom_right
        public static int rivCornerRadiusBottomRight = getResourceId("riv_corner_radius_bottom_right", "attr");

        //attr riv_corner_radius_top_left
        public static int rivCornerRadiusTopLeft = getResourceId("riv_corner_radius_top_left", "attr");

        //attr riv_corner_radius_top_right
        public static int rivCornerRadiusTopRight = getResourceId("riv_corner_radius_top_right", "attr");

        //attr riv_mutate_background
        public static int rivMutateBackground = getResourceId("riv_mutate_background", "attr");

        //attr riv_oval
        public static int rivOval = getResourceId("riv_oval", "attr");

        //attr riv_tile_mode
        public static int rivTileMode = getResourceId("riv_tile_mode", "attr");

        //attr riv_tile_mode_x
        public static int rivTileModeX = getResourceId("riv_tile_mode_x", "attr");

        //attr riv_tile_mode_y
        public static int rivTileModeY = getResourceId("riv_tile_mode_y", "attr");

        //attr sbAnimate
        public static int sbAnimate = getResourceId("sbAnimate", "attr");

        //attr sbBorderWidth
        public static int sbBorderWidth = getResourceId("sbBorderWidth", "attr");

        //attr selectedColor
        public static int selectedColor = getResourceId("selectedColor", "attr");

        //attr shadow_bottom
        public static int shadowBottom = getResourceId("shadow_bottom", "attr");

        //attr shadow_left
        public static int shadowLeft = getResourceId("shadow_left", "attr");

        //attr shadow_right
        public static int shadowRight = getResourceId("shadow_right", "attr");

        //attr spotColor
        public static int spotColor = getResourceId("spotColor", "attr");

        //attr vpiTabPageIndicatorStyle
        public static int vpiTabPageIndicatorStyle = getResourceId("vpiTabPageIndicatorStyle", "attr");

        //attr vpiTabTextCountStyle
        public static int vpiTabTextCountStyle = getResourceId("vpiTabTextCountStyle", "attr");

        //attr vpiUnderlinePageIndicatorStyle
        public static int vpiUnderlinePageIndicatorStyle = getResourceId("vpiUnderlinePageIndicatorStyle", "attr");
    }

    /**
     * Animation resource ids, resolved with type "anim" the first time this class is touched, in
     * the same front-to-back package order as every other lookup. A missing animation leaves its
     * field at 0.
     */
    public static final class Anim {
        //anim no_anim
        public static int noAnim = getResourceId("no_anim", "anim");

        //anim ppx_fade_in
        public static int ppxFadeIn = getResourceId("ppx_fade_in", "anim");

        //anim ppx_fade_out
        public static int ppxFadeOut = getResourceId("ppx_fade_out", "anim");

        //anim ppx_loading
        public static int ppxLoading = getResourceId("ppx_loading", "anim");

        //anim ppx_msg_slide_in_bottom
        public static int ppxMsgSlideInBottom = getResourceId("ppx_msg_slide_in_bottom", "anim");

        //anim ppx_msg_slide_out_top
        public static int ppxMsgSlideOutTop = getResourceId("ppx_msg_slide_out_top", "anim");
    }
}
