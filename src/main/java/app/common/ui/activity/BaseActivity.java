package app.common.ui.activity;

/**
 * The base of the older screens: they fill in init() where the program's screens fill in
 * initView(), and the program's base does the rest (layout, view binding, status bar).
 */
public abstract class BaseActivity extends app.base.BaseActivity {

    public abstract void init();

    @Override
    public void initView() {
        // The program's base calls initView, and this hands it to the screen's init.
        init();
    }
}
