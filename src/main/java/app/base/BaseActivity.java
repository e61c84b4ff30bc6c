/*
 * Base screen setup shared by the app's activities. onCreate sets the subclass layout, hides the
 * action bar, binds views, applies dark status-bar icons off, and then calls the onRestoreBundle
 * and initView hooks in that order. onResume pins the font scale to 1 each time the screen
 * returns. The status-bar helpers pick a method for the device's system build, either MIUI or
 * Flyme reflection or the standard flags, and setStatusBarColor switches the bar to a solid color.
 */
package app.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;

import butterknife.ButterKnife;

import butterknife.internal.Finder;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import app.util.CalendarState;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before binding, because the binder looks the views up in the
        // activity's content.
        setContentView(getLayoutId());

        if (getSupportActionBar() != null) {
            // hide the action bar
            WindowDecorActionBar actionBar = getSupportActionBar();
            if (!actionBar.mHiddenByApp) {
                actionBar.mHiddenByApp = true;
                actionBar.updateVisibility(false);
            }
        }

        ButterKnife.findViewBinderForClass(getClass()).bind(Finder.ACTIVITY, this, this);
        setLightStatusBar(false);
        // Unlike BaseFragment, this hook is called even on a first launch, when the bundle is
        // null, so overrides must check for null.
        onRestoreBundle(savedInstanceState);
        // initView runs last so it can use the bound views and any restored state.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Forcing fontScale to 1 on every resume keeps the system font-size setting from scaling
        // this app's text. Changing it in onCreate alone would not stick after the user returns
        // from settings.
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public abstract void initView();

    public abstract int getLayoutId();

    public void onRestoreBundle(Bundle savedInstanceState) {}

    public void setLightStatusBar(boolean lightmode){

        class RomUtils {
            private static final int ROM_MIUI = 1;
            private static final int ROM_FLYME = 2;
            private static final int ROM_6_0 = 3;
            private static final int ROM_OTHER = 4;

            public int getRomType() {
                // The order of checks matters: the standard-status-bar setting wins over any ROM
                // detection, and a device that is none of these and below API 23 gets ROM_OTHER,
                // for which nothing is done.
                if (CalendarState.useStandardStatusBar()) {
                    return ROM_6_0;
                }
                if (isMiuiRom()) {
                    return ROM_MIUI;
                }
                if (isFlymeRom()) {
                    return ROM_FLYME;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return ROM_6_0;
                }
                return ROM_OTHER;
            }

            private boolean isMiuiRom() {
                boolean miui = false;

                try {
                    Properties prop = new Properties();
                    // Reads the system build.prop. A missing file, a missing key, or a non-numeric
                    // code leaves the result false.
                    prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                    String uiCode = prop.getProperty("ro.miui.ui.version.code",null);
                    if (uiCode!=null && Integer.parseInt(uiCode) >= 4) {
                        miui = true;
                    }
                } catch (Exception ignored) {
                }
                return miui;
            }

            private boolean isFlymeRom(){
                boolean flyme = false;
                String displayId = Build.DISPLAY;
                if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
                    // 此处为正则表达式规则
                    final String pattern = "^[4-9]\\.(\\d+\\.)+\\S*";
                    final String[] strList = displayId.split(" ");
                    for (String aStrList : strList) {
                        if (aStrList.matches(pattern)) {
                            flyme = true;
                            break;
                        }
                    }
                }
                return flyme;
            }
        }

        class ChangerUtils{
            final private RomUtils romUtil = new RomUtils();

            private boolean miui(boolean lightmode){
                Window window =getWindow();
                if (window != null) {
                    Class<? extends Window> clazz = window.getClass();

                    try {
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int darkModeFlag = field.getInt(layoutParams);
                        // setExtraFlags(value, mask) only touches the bits in the mask. Passing
                        // the flag as the value turns dark icons on; passing 0 turns them off.
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        if(lightmode){
                            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                        }else{
                            extraFlagField.invoke(window, 0, darkModeFlag);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CalendarState.useStandardStatusBar())
                            allVersionOverM(lightmode);

                        return true;
                    } catch (Exception ignored) {
                    }
                }
                return false;
            }

            private boolean flyme(boolean lightmode){
                try {
                    WindowManager.LayoutParams param = getWindow().getAttributes();
                    Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field field2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    field.setAccessible(true);
                    field2.setAccessible(true);
                    // The flag is a static field, so it is read with a null instance. The
                    // per-window meizuFlags has the bit set or cleared, and setAttributes applies
                    // the change.
                    int v = field.getInt(null);
                    int f = field2.getInt(param);
                    field2.setInt(param, lightmode ? f | v : f & ~v);
                    getWindow().setAttributes(param);
                    return true;
                } catch (Exception exception) {
                }
                return false;
            }

            private boolean allVersionOverM(boolean lightmode){
                if (lightmode) {
                    // setSystemUiVisibility replaces the whole flag set rather than adding to it.
                    // Both branches let content draw under the status bar, and only the light
                    // branch asks for dark icons.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                return true;
            }

            /**
             * A true argument means dark status-bar icons on every path. Failures inside miui and
             * flyme are swallowed, and their boolean results are ignored here.
             */
            public void changerStatusBias(boolean is_night){
                int res = romUtil.getRomType();
                switch (res) {
                    case RomUtils.ROM_MIUI:
                        miui(is_night);
                        break;
                    case RomUtils.ROM_FLYME:
                        flyme(is_night);
                        break;
                    case RomUtils.ROM_6_0:
                        allVersionOverM(is_night);
                        break;
                    case RomUtils.ROM_OTHER:
                        break;
                }
            }
        }

        new ChangerUtils().changerStatusBias(lightmode);
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        // 清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //   设置状态栏颜色必须添加 WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);  //设置状态栏颜色
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears any fullscreen and light-status-bar flags
        // set earlier by setLightStatusBar. If that method is called afterward, it overrides this
        // on the standard path.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup contentView = window.findViewById(Window.ID_ANDROID_CONTENT);

        View contentChild = contentView.getChildAt(0);
        if (contentChild != null) {
            // Fitting system windows pads the first content view below the now opaque status bar,
            // and requestApplyInsets makes the padding apply immediately. An empty content view is
            // left alone.
            contentChild.setFitsSystemWindows(true);
            contentChild.requestApplyInsets();
        }
    }
}
