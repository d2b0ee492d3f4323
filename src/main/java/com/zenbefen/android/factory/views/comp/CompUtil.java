/*
 * Builds the configurable component views by reflection: column bars, module, ad, slider,
 * subscription, horizontal slider and web. Each class name is Variable.COMP_PACKAGE_NAME plus a
 * style id. Most factories read that id from module_data under
 * attrs/<Component>/compUIStyleUniqueid, with a style-1 name passed as the default, and ask
 * ReflectUtil for an instance. When null comes back, they show a debug-only toast naming the
 * missing style. Every factory can return null, and several push configuration into the new
 * instance before returning it.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.HorizontallySliderViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

public class CompUtil {

    /**
     * 按配置的样式反射创建 CompColumnBarBaseOfTabLayout；找不到时在调试模式下提示并退回到样式1
     * @param context
     * @param module_data
     * @return
     */
    public static CompColumnBarBaseOfTabLayout getColumnBarOfTabLayout(Context context, Map<String, String> module_data) {
        CompColumnBarBaseOfTabLayout compColumnBar = null;
        // With no module_data there is no style key to read, so the fixed class
        // CompColumnBarBaseViewOfTabLayout is used instead.
        if (module_data == null) {
            compColumnBar = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarBaseViewOfTabLayout", "getInstance", new Class[]{Context.class}, new Object[]{context});
        } else {
            String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            // The class name is the style id plus OfTabLayout, created through its static
            // getInstance(Context); e.g. CompColumnBarStyle2 resolves to COMP_PACKAGE_NAME +
            // CompColumnBarStyle2OfTabLayout.
            compColumnBar = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid + "OfTabLayout", "getInstance", new Class[]{Context.class}, new Object[]{context});
            if (compColumnBar == null) {
                // exceptionInfo keeps only the style suffix for the toast, e.g.
                // CompColumnBarStyle7 gives 7, and an id without CompColumnBarStyle gives an empty
                // string.
                String exceptionInfo = compUIStyleUniqueid.contains("CompColumnBarStyle") ? compUIStyleUniqueid.replace("CompColumnBarStyle", "") : "";
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(context, Util.getString(R.string.add_column_style) + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
                    // Style 1 is tried as a fallback only in debug mode; otherwise null is
                    // returned. The fallback can itself yield null as well.
                    compColumnBar = (CompColumnBarBaseOfTabLayout) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarStyle1OfTabLayout" , "getInstance", new Class[]{Context.class}, new Object[]{context});
                }
            }
        }
        return compColumnBar;
    }

    /**
     * 获取导航样式
     * @param context
     * @param module_data
     * @return
     */
    public static CompColumnBarBase getColumnBar(Context context, Map<String, String> module_data) {
        CompColumnBarBase compColumnBar = null;
        if (module_data == null) {
            // Null module_data selects the fixed class CompColumnBarBaseView.
            compColumnBar = (CompColumnBarBase) ReflectUtil.invokeByStaticMethod(Variable.COMP_PACKAGE_NAME + "CompColumnBarBaseView", "getInstance", new Class[]{Context.class}, new Object[]{context});
        } else {
            String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/compUIStyleUniqueid", "CompColumnBarStyle1");
            // Unlike the tab-layout factory, this path uses invokeByConstructor with both Context
            // constructor arguments and a getInstance name. There is no fallback here, so a
            // missing style returns null in every mode.
            compColumnBar = (CompColumnBarBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
            if (compColumnBar == null) {
                String exceptionInfo = compUIStyleUniqueid.contains("CompColumnBarStyle") ? compUIStyleUniqueid.replace("CompColumnBarStyle", "") : "";
                if (Variable.IS_DEBUG) {
                    CustomToast.showToast(context, Util.getString(R.string.add_column_style) + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
                }
            }
        }
        return compColumnBar;
    }

    public static CompModuleBase getCompModule(Context context, Map<String, String> module_data){
        // Unlike the column bar factories, module_data is not checked for null before the style id
        // is read.
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/compUIStyleUniqueid", "CompModuleStyle1");
        CompModuleBase compModuleBase = (CompModuleBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
        if (compModuleBase == null) {
            String exceptionInfo = compUIStyleUniqueid.contains("CompModuleStyle") ? compUIStyleUniqueid.replace("CompModuleStyle", "") : "";
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(context, Util.getString(R.string.add_nine_gongge_style) + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
            }
        } else {
            // module_data is applied only when an instance exists, so a null result skips this
            // step.
            compModuleBase.setModule_data(module_data);
        }
        return compModuleBase;
    }

    /**
     * The style id comes straight from the caller rather than from module_data, and the created ad
     * gets initView(columnId) before it is returned.
     */
    public static CompGoogleAdBase getCompGoogleAd(Context context, String columnId, String compUIStyleUniqueid){
        CompGoogleAdBase compGoogleAd = (CompGoogleAdBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid,
                new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
        if(compGoogleAd == null){
            String exceptionInfo = compUIStyleUniqueid.contains("CompGoogleAd") ? compUIStyleUniqueid.replace("CompGoogleAd", "") : "";
            if(Variable.IS_DEBUG){
                CustomToast.showToast(context, Util.getString(R.string.add_google_ad_style) + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
            }
        }else{
            compGoogleAd.initView(columnId);
        }
        return compGoogleAd;
    }

    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data){
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        // The class name gets View appended, e.g. CompSliderStyle1 resolves to
        // CompSliderStyle1View. module_data is used here only to pick the style.
        SliderImageViewBase compSlider = (SliderImageViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid + "View", new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
        if(compSlider == null){
            String exceptionInfo = compUIStyleUniqueid.contains("CompSliderStyle") ? compUIStyleUniqueid.replace("CompSliderStyle", "") : "";
            if(Variable.IS_DEBUG){
                CustomToast.showToast(context, Util.getString(R.string.add_lunzhuan_style) + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
            }
        }
        return compSlider;
    }

    public static CompSubscirbeBase getCompSubscribe(Context context, Map<String, String> module_data){
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/compUIStyleUniqueid", "CompSubscribeStyle1");
        // Same creation pattern as getCompModule, but module_data only selects the style and is
        // not set on the result.
        CompSubscirbeBase compSubscribe = (CompSubscirbeBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
        if(compSubscribe == null){
            String exceptionInfo = compUIStyleUniqueid.contains("CompSubscribeStyle1") ? compUIStyleUniqueid.replace("CompSubscribeStyle1", "") : "";
            if(Variable.IS_DEBUG){
                CustomToast.showToast(context, Util.getString(R.string.add_subscribe_style) + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
            }
        }
        return compSubscribe;
    }

    public static HorizontallySliderViewBase getHorizontallySliderView(Context context, Map<String, String> module_data){
        String compUIStyleUniqueid = ConfigureUtils.getMultiValue(module_data, "attrs/CompHorizontalSliderView/compUIStyleUniqueid", "CompHorizontalSliderViewStyle1");
        HorizontallySliderViewBase horizontallyView = (HorizontallySliderViewBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + compUIStyleUniqueid, new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
        if(horizontallyView == null){
            String exceptionInfo = compUIStyleUniqueid.contains("CompHorizontalSliderViewStyle1") ? compUIStyleUniqueid.replace("CompHorizontalSliderViewStyle1", "") : "";
            if(Variable.IS_DEBUG){
                CustomToast.showToast(context, "请添加横向滑动" + exceptionInfo + Util.getString(R.string.assemble), 0, 0);
            }
        }else{
            // setAttr receives the whole module_data, and only a successfully created view gets
            // it.
            horizontallyView.setAttr(module_data);
        }
        return horizontallyView;
    }

    public static CompWebBase getX5WebView(Context context) {
        // No configuration is read: the class is always CompWeb, and a missing class gives null
        // plus a debug toast.
        CompWebBase compWeb = (CompWebBase) ReflectUtil.invokeByConstructor(Variable.COMP_PACKAGE_NAME + "CompWeb", new Class[]{Context.class}, new Object[]{context}, "getInstance", new Class[]{Context.class}, new Object[]{context});
        if(compWeb == null){
            if(Variable.IS_DEBUG){
                CustomToast.showToast(context, "未配置Web模块", 0, 0);
            }
        }
        return compWeb;
    }
}
