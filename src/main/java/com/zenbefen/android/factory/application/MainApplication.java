/*
 * Application entry that, in the main process only, sets up the app's global services once after a
 * short delay and then starts a background keep-alive service. The setup covers crash handling,
 * theme, the OkGo HTTP client, the web core, the font, QR hints, media-selector image loading,
 * statistics and several optional SDKs. Optional modules are loaded by class name through
 * reflection, each in its own try/catch, so a module absent from the build is skipped and the
 * sequence goes on. mInstance gives static helpers access to the single Application object.
 */
package com.zenbefen.android.factory.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.service.AppJobIntentService;
import com.zenbefen.android.factory.service.AppService;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends BaseApplication {

    private static final String TAG = "MainApplication";
    /**
     * Set at the start of onCreate in every process, before the delayed setup, so static
     * initialisers such as initMAgent see a non-null value.
     */
    private static MainApplication mInstance;
    /**
     * 1000 * 60 * 10 = 600000 ms, ten minutes, used alike for the connect, write and read
     * timeouts.
     */
    private long DEFAULT_TIMEOUT_MS = 1000 * 60 * 10;

    public static MainApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Android creates a fresh Application for each process the app declares. Only the process
        // named after the package runs the setup, so other processes skip SDK and service startup.
        String processName = Util.getProcessName(this, android.os.Process.myPid());
        if (!getPackageName().equals(processName)) {
            LogUtil.d(TAG);
            return;
        }
        // Deferred by 100 ms so onCreate returns without doing the setup inline. Both steps run in
        // the posted Runnable, setup first.
        Util.getHandler(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                initBaseConfig();
                startKeepService();
            }
        }, 100);
    }

    /**
     * Order matters where one step reads another's result: IS_DEBUG is set before initOkHttp reads
     * it. APP_PROPERT copies the platform "http.agent" property, which may be null.
     */
    private void initBaseConfig() {
        Variable.IS_DEBUG = false;
        Variable.APP_PROPERT = System.getProperty("http.agent");
        CrashHandler.getInstance().init(this);
        initSkinLoader();
        initOkHttp();
        initBaiduMap();
        initX5Web();
        initWeex();
        initFacebook();
        initMediaSelector();
        initFont();
        initMAA();
        initQRConfig();
        registerReceiver();
        initTLWallet();
        initThirdStstistics();
        initMAgent();
        ThirdStatisticsUtil.initThirdStatistics(this);
        initUniApp();
        initSak();
        initDoraemonKit();
    }

    private void initQRConfig() {
        // HINTS is a shared static map, so medium error correction applies to every later encode
        // by that encoder.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
    }

    private void initUniApp() {

        try {
            // Looked up by name so the build can leave the helper out. A ClassNotFoundException, a
            // missing method, or an exception thrown inside initUniApp (wrapped as
            // InvocationTargetException) is printed and ignored. invoke gets null as receiver
            // because the method is static.
            Class cls = Class.forName("com.zenbefen.android.factory.util.UniAppInitUtil");
            Method method = cls.getMethod("initUniApp", new Class[]{Application.class});
            method.invoke(null, new Object[]{this});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startKeepService() {
        // This intent is used only below Android O.
        Intent intent = new Intent(this, AppService.class);
        intent.setPackage(Variable.PACKAGE_NAME);
        // From Android O, background service starts are restricted, so the work goes through
        // AppJobIntentService with job id 1001 instead. An empty process name, or a process other
        // than the main one, enqueues nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String processName = Util.getProcessName(this);
            if (TextUtils.isEmpty(processName)) {
                return;
            }
            Log.i("MainApplication","packageName is "+ Util.getPackageName(this));
            if (processName.equals(Util.getPackageName(this))) {
                Log.i("MainApplication","AppJobIntentService enqueueWork");
                AppJobIntentService.enqueueWork(this, new Intent(), 1001);
            }
        } else {
            startService(intent);
        }

    }

    private void initTLWallet(){
        try {
            // Same reflective pattern as initUniApp, but a failure logs only its message.
            Class cls = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method method = cls.getMethod("initTLWallet", new Class[]{Application.class});
            method.invoke(null, new Object[]{this});
        } catch (Exception e) {
            LogUtil.e("eeeee",e.getMessage());
        }
    }

    private void initFont() {
        try {
            // open() returns a stream or throws, so a missing font asset surfaces as IOException
            // and sets HAS_NEW_FONT to false. The stream is closed at once.
            CoreUtils.getContext().getAssets().open(getResources().getString(R.string.font_path)).close();
            Variable.HAS_NEW_FONT = true;
        } catch (IOException e) {
            e.printStackTrace();
            Variable.HAS_NEW_FONT = false;
        }

        if (!Variable.HAS_NEW_FONT) {
            return;
        }
        LogUtil.d("Variable.HAS_NEW_FONT?>>>>>>>>" + Variable.HAS_NEW_FONT);
        // Reached only when the asset opened. The same font_path string is both the checked asset
        // and the default font, and views can override it through the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getResources().getString(R.string.font_path))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    private void initX5Web() {
        // The settings are passed before initX5Environment so the core starts with them. The
        // callback only logs whether the view init finished successfully.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        com.tencent.smtt.sdk.QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
//x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initOkHttp() {
        CookieJar cookieJar = Util.getCookieJar(this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Util.getCookieJar may return null, and then the builder keeps OkHttp's default jar,
        // which stores no cookies.
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        if (Variable.IS_DEBUG) {
            //log打印
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HOGE_OKGO");      //log打印拦截器
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);              //log打印级别，决定了log打印的内容
            loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
            builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        }
        builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);               //全局的连接超时时间
        builder.writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);                 //全局的写入超时时间
        builder.readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);                  //全局的读取超时时间
        // The client built here becomes OkGo's global client for every request made through OkGo.
        // Caching is off (NO_CACHE with cache time -1) and the retry count is 3.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE) //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)
                .setRetryCount(3);
    }


    private void initBaiduMap() {
        try {
            // The catch is empty, so a missing map SDK or a failing initialize leaves no trace,
            // unlike initUniApp, which prints the error.
            Class classe = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method md = classe.getMethod("initialize", new Class[]{Context.class});
            md.invoke(null, new Object[]{this});

        } catch (Exception e) {
        }
    }

    public void initSkinLoader() {
        ThemeUtil.initTheme();
    }

    private void initFacebook() {
        try {
            Class classe = Class.forName("com.facebook.FacebookSdk");
            Method md = classe.getMethod("sdkInitialize", new Class[]{Context.class});
            md.invoke(null, new Object[]{this});

        } catch (Exception e) {
        }
    }

    private static void initThirdStstistics() {
        // Uses the static mInstance rather than this because the method is static.
        ThirdStatisticsUtil.initThirdStatistics(mInstance);
    }

    private static void initMAgent() {
        try {
            Class c = Class.forName("com.stonesun.newssdk.NewsAgent");
            Method method = c.getMethod("init", new Class[]{Context.class});
            method.invoke(null, new Object[]{mInstance});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMediaSelector() {
        // The flag argument is ignored; every image is loaded by URL through HGLImageLoader.
        MediaSelectorUtil.initWithImageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String url, int flag) {
                HGLImageLoader.loadingImg(context, url, imageView);
            }
        });
    }

    private void initWeex() {
        try {
            Class classe = Class.forName("com.zenbefen.android.factory.util.WeexUtils");
            Method md = classe.getMethod("init", new Class[]{Application.class});
            md.invoke(null, new Object[]{this});
        } catch (Exception e) {
        }
    }

    private void initMAA() {
        // Goes through ReflectUtil instead of an inline try/catch, so failure handling is left to
        // that helper.
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.ProxyEx", "start", new Class[]{Context.class}, new Object[]{this});
    }

    private void initSak() {
        try {
            Class<?> classe = Class.forName("com.wanjian.sak.SAK");
            // The Config class is looked up only to build the exact parameter list for getMethod;
            // null is then passed as the config.
            Class<?> config = Class.forName("com.wanjian.sak.config.Config");
            Method method = classe.getMethod("init", new Class[]{Application.class, config});
            method.invoke(null, new Object[]{this, null});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDoraemonKit() {
        try {
            Class<?> classe = Class.forName("com.didichuxing.doraemonkit.DoraemonKit");
            // The method is looked up with two parameters: the Application and a product id
            // string.
            Method method = classe.getMethod("install", new Class[]{Application.class, String.class});
            method.invoke(null, new Object[]{this, "YOUR_DORAEMONKIT_PRODUCT_ID"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
