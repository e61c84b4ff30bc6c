/*
 * Builds a share card for one of four summaries (steps, sleep, heart rate or blood pressure) and
 * sends a snapshot of it to a chosen sharing target. newInstance packs a type string and an int
 * array into the arguments. init wires the back button and calls initView, which fills the card
 * from those arguments and stored user settings, plus, for heart and blood pressure, the latest
 * stored reading. A tap on a share button captures rlCenter as a bitmap. It routes that bitmap to
 * a Umeng ShareAction, the Facebook share dialog, or an explicit ACTION_SEND intent for Twitter or
 * WhatsApp; those last two first insert the image into the system gallery.
 */
package com.quadeTec.SensFit.fragment;

import androidx.fragment.app.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.BloodPressureModel;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import app.main.core.fragment.BaseFragment;
import app.shared.core.fragment.BackClickListener2;
import app.shared.core.fragment.ShareCallback;
import com.quadeTec.SensFit.localdata.UserData;
import app.util.format.CalorieFormatter;
import app.shared.core.util.SpanHelper;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.litepal.crud.DataSupport;

/**
 * Shows a summary card for the chosen data type ("sport", "sleep", "heart" or
 * "blood_pressure") and shares it as an image.
 */
public class ShareFragment extends BaseFragment {
    @BindView(R.id.rl_center)
    public RelativeLayout rlCenter;
    @BindView(R.id.progressBar)
    public CircleProgressBar progressBar;

    @BindView(R.id.pbCenter)
    public CircleProgressBar pbCenter;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tvTarget)
    public TextView tvTarget;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tvLeft)
    public TextView tvLeft;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;

    @BindView(R.id.tvBottomLeftNum)
    public TextView tvBottomLeftNum;
    @BindView(R.id.tv_bottom_bottom_des)
    public TextView tv_bottom_bottom_des;
    @BindView(R.id.tv_bottom_left_num_unit)
    public TextView tv_bottom_left_num_unit;


    @BindView(R.id.tv_bottom_center_num)
    public TextView tv_bottom_center_num;
    @BindView(R.id.tv_bottom_center_des)
    public TextView tv_bottom_center_des;

    @BindView(R.id.tv_bottom_right_num)
    public TextView tv_bottom_right_num;
    @BindView(R.id.tv_bottom_right_des)
    public TextView tv_bottom_right_des;

    @BindView(R.id.ivLeft)
    public ImageView ivLeft;
    @BindView(R.id.iv_bottom_center)
    public ImageView iv_bottom_center;
    @BindView(R.id.ivBottomLeft)
    public ImageView ivBottomLeft;
    @BindView(R.id.iv_bottom_right)
    public ImageView iv_bottom_right;
    @BindView(R.id.ivSleep)
    public ImageView ivSleep;
    @BindView(R.id.ivHeart)
    public ImageView ivHeart;
    @BindView(R.id.ivRun)
    public ImageView ivRun;
    @BindView(R.id.llRight)
    public LinearLayout llRight;
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;





    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Used only to split a sleep duration in milliseconds into hours and minutes. initView pins it
     * to UTC so that formatting yields the raw duration rather than a zone-shifted clock time.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 1.5 hours prints as 1.5 and
     * 2.0 as 2. The decimal separator follows the default locale.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Snapshot of the card, retaken on every share tap and handed to whichever share path that tap
     * selects.
     */
    public Bitmap bitmap;

    public ShareFragment() {
        super();
    }

    /**
     * type chooses the branch in initView. extra needs at least one value for sport (steps) and
     * three for sleep (deep and light sleep in milliseconds, then an awake count); a shorter array
     * makes initView throw. A null array leaves the card's numbers at their layout defaults.
     */
    public static Fragment newInstance(String type, int[] extra) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putIntArray("extra", extra);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void init() {
        ll_back.setOnClickListener(new BackClickListener2(this));
        initView();

    }


    public final void initView() {
        tv_title.setText(getString(R.string.share));//设置标题

        tvLeft.setText(getString(R.string.back));
        ivLeft.setImageResource(R.drawable.arrow_left_white);
        // Without UTC, formatting a duration such as 27,000,000 ms would add the device's zone
        // offset to the hour.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // A missing type defaults to the empty string. That matches no case, so only the title bar
        // is filled.
        String type = getArguments().getString("type", "");
        // Each case shows just the icon for its kind (ivRun, ivSleep or ivHeart). Heart and blood
        // pressure also hide the whole bottom row.
        switch (type) {
            case "sport":
                ivRun.setVisibility(View.VISIBLE);
                ivSleep.setVisibility(View.INVISIBLE);
                ivHeart.setVisibility(View.INVISIBLE);
                llRight.setVisibility(View.GONE);
                // The goal falls back to 8000 steps when none is saved. Below, it becomes the
                // progress bar's maximum.
                int target = (int) UserData.get(getContext(), "target_steps", 8000);
                // Polish gets hard-coded wording instead of the string resources. The same
                // language check recurs in every case.
                boolean b = Locale.getDefault().getLanguage().equals("pl");
                if (b) {
                    tvTarget.setText("Cel aktywności" + "\n" + String.valueOf(target) + " " + "Kroków");
                } else {
                    tvTarget.setText(getString(R.string.daily_goal) + "\n" + String.valueOf
                            (target) + " " + getString(R.string.step_unit));
                }

                int[] extra = getArguments().getIntArray("extra");
                if (extra != null) {
                    int steps = extra[0];
                    // Progress is raw steps against the goal; for example, 6000 of 8000 fills
                    // three quarters of the circle.
                    progressBar.setMax(target);
                    progressBar.setProgress(steps);
                    ivBottomLeft.setImageResource(R.drawable.icon_suggest_activemap);
                    String stepText;
                    if (b) {
                        stepText = String.valueOf(steps) + " " + "Kroków";
                    } else {
                        stepText = String.valueOf(steps) + " " + getString(R.string.step_unit);
                    }
                    // The span range starts at the text length minus the step_unit resource's
                    // length and one space, ending at the end of the text. If that unit were
                    // "steps", "6000 steps" gives 10 - 5 - 1 = 4 up to 10.
                    tv_count.setText(SpanHelper.highlight(stepText,
                            13, getResources().getColor(R.color.colorSpan),
                            stepText.length() - getString(R.string.step_unit).length() - 1, stepText.length()));

                    // The distance unit defaults to kilometers. Any other stored value is treated
                    // as miles, both for the formatted number and for the suffix set below.
                    String unit = (String) UserData.get(getContext(), "unit", "kilometers");
                    if (TextUtils.equals(unit, "kilometers")) {
                        String distance2 = CalorieFormatter.formatDistanceKm(getContext(), steps);
                        tvBottomLeftNum.setText(distance2);

                    } else {
                        String distance2 = CalorieFormatter.formatDistanceMiles(getContext(), steps);
                        tvBottomLeftNum.setText(distance2);

                    }

                    tv_bottom_bottom_des.setText(getString(R.string.distance));
                    tv_bottom_left_num_unit.setText((TextUtils.equals(unit, "kilometers") ? " km" : " mi"));
                    tv_bottom_left_num_unit.setTextColor(getResources().getColor(R.color.colorSpan));

                    iv_bottom_center.setImageResource(R.drawable.home_calorie);
                    String calories = CalorieFormatter.formatCalories(getContext(), steps);

                    // The span range passed here is the last four characters of the formatted
                    // calorie text.
                    tv_bottom_center_num.setText(SpanHelper.highlight(calories,
                            13, getResources().getColor(R.color.colorSpan),
                            calories.length() - 4, calories.length()));
                    tv_bottom_center_des.setText(getString(R.string.calorie));
                    // Sport fills only two bottom cells, so the right cell and its texts are
                    // hidden.
                    iv_bottom_right.setVisibility(View.GONE);
                    tv_bottom_right_num.setVisibility(View.GONE);
                    tv_bottom_right_des.setVisibility(View.GONE);
                }
                break;
            case "sleep":
                ivRun.setVisibility(View.INVISIBLE);
                ivHeart.setVisibility(View.INVISIBLE);
                ivSleep.setVisibility(View.VISIBLE);
                // Reuses the extra variable declared in the sport case; the switch shares one
                // scope.
                extra = getArguments().getIntArray("extra");
                if (extra != null) {
                    int deepSleep = extra[0];
                    int lightSleep = extra[1];
                    int awakeSleep = extra[2];
                    // Total sleep is deep plus light only. The third value is shown separately as
                    // a count and is not added.
                    int allSleepTime = extra[0] + extra[1];
                    // The sleep goal is in hours, defaulting to 8, and serves as the progress
                    // maximum.
                    int targetSleep = (int) UserData.get(getContext(), "target_sleep", 8);
                    String language = Locale.getDefault().getLanguage();
                    if (language.equals("pl")) {
                        tvTarget.setText("Cel snu" + " " + String.valueOf(targetSleep) + " godz.");
                    } else {
                        tvTarget.setText(getString(R.string.daily_goal) + "\n" + String.valueOf
                                (targetSleep) + " " + getString(R.string.hour));
                    }

                    String formatAllTime;
                    // Zero gets a literal so the parsing below sees the same HH:mm prefix. Other
                    // values are formatted in UTC: 27,000,000 ms becomes 07:30:00, giving hour 7
                    // and minute 30. HH wraps at 24, so only durations under a day keep their full
                    // hour count.
                    if (allSleepTime == 0) {
                        formatAllTime = "00:00";
                    } else {
                        formatAllTime = timeFormat.format(allSleepTime);
                    }
                    // Fixed positions 0–2 and 3–5 pick the two-digit hour and minute fields, which
                    // both the literal and the formatted string provide.
                    int hour = Integer.parseInt(formatAllTime.substring(0, 2));
                    int i = Integer.parseInt(formatAllTime.substring(3, 5));
                    // Both language branches build "<hour> <hour unit> <minute> <minute unit>" and
                    // give the two units the same 13dp size and colour. The hour unit's span
                    // starts after one or two digits, because parsed hours run from 0 to 23.
                    if (language.equals("pl")) {
                        String s1 = hour + " godz." + " " + i + " min.";
                        Spannable spannable = new SpannableString(s1);//定义spannable
                        //左
                        if (hour < 10) {
                            // For "7 godz. 30 min." the span runs from 1 to 7, covering " godz.";
                            // with a two-digit hour both ends shift right by one.
                            spannable.setSpan(new AbsoluteSizeSpan(13, true), 1, " godz.".length()
                                    + "1".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                                    R.color.colorSpan)), 1, (" godz.").length() + "1".length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannable.setSpan(new AbsoluteSizeSpan(13, true), 2, " godz.".length()
                                    + "12".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                                    R.color.colorSpan)), 2, (" godz.").length() + "12".length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        //右
                        spannable.setSpan(new AbsoluteSizeSpan(13, true), s1.length() - "min.".length()
                                - "1".length(), s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Together with the size span just above, this covers the last five
                        // characters, " min.", for example 10 to 15 in "7 godz. 30 min.".
                        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                                R.color.colorSpan)), s1.length() - "min.".length() - "1".length(), s1
                                        .length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_count.setText(spannable);
                    } else {
                        String s1 = hour + " " + getString(R.string.hour) + " " + i + " " + getString(
                                R.string.minutes);

                        Spannable spannable = new SpannableString(s1);//定义spannable
                        //左
                        if (hour < 10) {
                            // The span runs from index 1 to the hour unit's length plus two, which
                            // is the space and unit after a one-digit hour. The minute spans below
                            // likewise cover the final space and minutes unit.
                            spannable.setSpan(new AbsoluteSizeSpan(13, true), 1, (getString(R.string.hour)
                                    .length()) + " ".length() + "1".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                                    R.color.colorSpan)), 1, getString(R.string.hour).length() + " ".length() + "1".length
                                    ()
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            spannable.setSpan(new AbsoluteSizeSpan(13, true), 2, (getString(R.string.hour)
                                    .length()) + " ".length() + "12".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                                    R.color.colorSpan)), 2, getString(R.string.hour).length() + " ".length() + "12".length
                                    ()
                                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //右
                        spannable.setSpan(new AbsoluteSizeSpan(13, true), s1.length() - (getString(
                                R.string.minutes).length()) - "1".length(), s1.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(
                                R.color.colorSpan)), s1.length()
                                - (getString(R.string.minutes).length()) - "1".length(), s1
                                        .length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_count.setText(spannable);
                    }

                    // Progress compares whole hours with the goal, so minutes are dropped: 7 h 30
                    // min against a goal of 8 shows 7 of 8.
                    progressBar.setMax(targetSleep);
                    progressBar.setProgress(hour);
                    if (language.equals("pl")) {
                        ivBottomLeft.setImageResource(R.drawable.icon_suggest_bed_deep);
                        // Dividing by HOUR_IN_MILLIS (3,600,000) turns milliseconds into hours;
                        // for example, 5,400,000 becomes 1.5. The span start is the formatted
                        // number's length plus one, so in "1.5 godz." it begins at 4, just after
                        // the space.
                        String deepSleep2 = decimalFormat.format((float) deepSleep / DateUtils.HOUR_IN_MILLIS)
                                + " " + "godz.";
                        CharSequence deepSleep3 = SpanHelper.highlight(deepSleep2 , 13,
                                getResources().getColor(R.color.colorSpan),
                                decimalFormat.format(((float) deepSleep) / DateUtils.HOUR_IN_MILLIS).length() + 1, deepSleep2.length());
                        tvBottomLeftNum.setText(deepSleep3);
                        tv_bottom_bottom_des.setText(getString(R.string.deep_sleep));

                        iv_bottom_center.setImageResource(R.drawable.icon_suggest_bed_light);
                        String lightSleep2 = decimalFormat.format(((float) lightSleep) / DateUtils
                                .HOUR_IN_MILLIS) + " " + "godz.";
                        CharSequence lightSleep3 = SpanHelper.highlight(lightSleep2 , 13,
                                getResources().getColor(R.color.colorSpan),
                                decimalFormat.format(((float) lightSleep) / DateUtils.HOUR_IN_MILLIS).length() + 1, lightSleep2.length());
                        tv_bottom_center_num.setText(lightSleep3);
                        tv_bottom_center_des.setText(getString(R.string.light_sleep));
                    } else {
                        ivBottomLeft.setImageResource(R.drawable.icon_suggest_bed_deep);
                        // Same hour conversion and span range as the Polish branch, with the hour
                        // resource as the unit.
                        String deepSleep2 = decimalFormat.format((float) deepSleep / DateUtils.HOUR_IN_MILLIS) +
                                (" " + getString(R.string.hour));
                        CharSequence deepSleep3 = SpanHelper.highlight(deepSleep2, 13,
                                getResources().getColor(R.color.colorSpan),
                                decimalFormat.format(((float) deepSleep) / DateUtils.HOUR_IN_MILLIS)
                                        .length() + 1, deepSleep2.length());
                        tvBottomLeftNum.setText(deepSleep3);
                        tv_bottom_bottom_des.setText(getString(R.string.deep_sleep));

                        iv_bottom_center.setImageResource(R.drawable.icon_suggest_bed_light);
                        String lightSleep2 = decimalFormat.format(((float) lightSleep) / DateUtils
                                .HOUR_IN_MILLIS) + (" " + getString(R.string.hour));
                        CharSequence lightSleep3 = SpanHelper.highlight(lightSleep2,
                                13, getResources().getColor(R.color.colorSpan),
                                decimalFormat.format(((float) lightSleep) / DateUtils.HOUR_IN_MILLIS).length() + 1,
                                lightSleep2.length());
                        tv_bottom_center_num.setText(lightSleep3);
                        tv_bottom_center_des.setText(getString(R.string.light_sleep));
                    }

                    iv_bottom_right.setImageResource(R.drawable.badge_awake);
                    // Awake is shown as a plain count with the count unit. The span again starts
                    // one past the number, after the separating space.
                    String awakeSleep2 = awakeSleep + " " + getString(R.string.count);
                    CharSequence awakeSleep3 = SpanHelper.highlight(awakeSleep2,
                            13, getResources().getColor(R.color.colorSpan),
                            String.valueOf(awakeSleep).length() + 1, awakeSleep2.length());
                    tv_bottom_right_num.setText(awakeSleep3);
                    tv_bottom_right_des.setText(getString(R.string.awake));
                    tv_bottom_right_des.setTextColor(getResources().getColor(R.color.colorSpan));
                }

                break;
            case "heart":
                ll_bottom.setVisibility(View.GONE);
                ivRun.setVisibility(View.INVISIBLE);
                ivSleep.setVisibility(View.INVISIBLE);
                ivHeart.setVisibility(View.VISIBLE);
                // This LitePal query takes the last stored HeartRateModel row whose address equals
                // the saved data_address (empty string if none is saved). It returns null when no
                // row matches, which shows as "-/-".
                HeartRateModel heartRateModel = DataSupport
                        .where("address=?", (String) UserData.get(getContext(), "data_address", ""))
                        .findLast(HeartRateModel.class);
                if (heartRateModel == null)
                    tv_count.setText("-/-");
                else
                    tv_count.setText(String.valueOf(heartRateModel.getHeartRate()));
                if (Locale.getDefault().getLanguage().equals("pl")) {
                    tvTarget.setText("Tętno bieżące" + " " + "ud./min.");
                } else {
                    tvTarget.setText(getString(R.string.current_hr));
                }

                break;
            case "blood_pressure":
                ll_bottom.setVisibility(View.GONE);
                ivRun.setVisibility(View.INVISIBLE);
                ivSleep.setVisibility(View.INVISIBLE);
                ivHeart.setVisibility(View.VISIBLE);
                // Same lookup for blood pressure. The card shows the model's toString text.
                BloodPressureModel bloodPressureModel = DataSupport
                        .where("address=?", (String) UserData.get(getContext(), "data_address", ""))
                        .findLast(BloodPressureModel.class);
                if (bloodPressureModel == null) tv_count.setText("-/-");
                else
                    tv_count.setText(String.valueOf(bloodPressureModel.toString()));
                if (Locale.getDefault().getLanguage().equals("pl")) {
                    tvTarget.setText("Ciśnienie bieżące" + " " + "mmHg");
                } else {
                    tvTarget.setText(getString(R.string.current_bp));
                }

                break;
        }
    }

    /**
     * One handler serves all seven share buttons; the view id picks the path.
     */
    @OnClick({R.id.ll_weixin, R.id.ll_weixin_circle, R.id.ll_qq, R.id.ll_sina, R.id.ll_native_share, R.id
            .ll_twitter, R.id
            .ll_whatsapp})
    public void onClick(View view) {
        // getDrawingCache builds a fresh cache only while caching is enabled. The bitmap is
        // rlCenter as currently drawn.
        rlCenter.setDrawingCacheEnabled(true);
        bitmap = rlCenter.getDrawingCache();
        // The callback and the UMImage are built on every tap, even for buttons that do not use
        // the Umeng ShareAction.
        ShareCallback umShareListener = new ShareCallback(this);

        UMImage image = new UMImage(getContext(), bitmap);//bitmap文件
        final ShareAction shareAction = new ShareAction(getActivity()).withMedia(image);

        // WeChat, WeChat Moments, QQ and Sina go through the Umeng ShareAction with the shared
        // callback. The native-share button uses the Facebook dialog, and Twitter and WhatsApp use
        // explicit intents.
        switch (view.getId()) {
            case R.id.ll_weixin:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();

                break;
            case R.id.ll_weixin_circle:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                break;
            case R.id.ll_qq:
                shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                break;
            case R.id.ll_native_share:
                    SharePhoto.Builder imageBuilder = new SharePhoto.Builder();
                    imageBuilder.setBitmap(bitmap);
                    SharePhoto imageContent = imageBuilder.build();
                    SharePhotoContent.Builder requestBuilder = new SharePhotoContent.Builder();
                    requestBuilder.addPhoto(imageContent);
                    SharePhotoContent shareRequest = requestBuilder.build();
                    // The dialog is attached to this fragment. NATIVE mode asks for the installed
                    // Facebook app's own share screen.
                    ShareDialog shareDialog = new ShareDialog(this);
                    shareDialog.show(shareRequest, ShareDialog.Mode.NATIVE);

                break;
            case R.id.ll_sina:
                shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                break;

            case R.id.ll_twitter:
                // Twitter receives the image as a content URI in EXTRA_STREAM, so the bitmap must
                // be inserted into the gallery first.
                Uri uri = saveBitmapToMediaStore(getContext(), bitmap);
                if (uri == null) {
                    // On Android 6.0 and later without storage permission, a null URI triggers a
                    // request with code 110. In every null case this tap ends without sharing, so
                    // the user has to tap again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                    }
                    return;
                }
                Intent twitterIntent = new Intent(Intent.ACTION_SEND);//创建Intent，用于启动第三方程序
                twitterIntent.putExtra(Intent.EXTRA_STREAM, uri);//设置为二进制数据
                twitterIntent.setType("image/jpeg");//设置提交的数据格式
                boolean targe = false;
                // ,queryIntentActivities可以获取指定action的activity信息
                List<ResolveInfo> resInfos = getContext().getPackageManager().queryIntentActivities(
                        twitterIntent, PackageManager.MATCH_DEFAULT_ONLY
                );
                // Picks the first image/jpeg ACTION_SEND handler whose package starts with
                // com.twitter.android and targets its activity explicitly, bypassing the chooser.
                // If none matches, nothing starts and no message appears.
                for (ResolveInfo info : resInfos) {
                    if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                        targe = true;
                        //设置包名和Activity名，用于启动第三方应用
                        twitterIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        break;
                    }
                }
                if (targe)
                    startActivity(twitterIntent);
                break;

            case R.id.ll_whatsapp:
                // Same gallery insertion and permission fallback as the Twitter path.
                Uri whatsappuri = saveBitmapToMediaStore(getContext(), bitmap);
                if (whatsappuri == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getContext().checkSelfPermission(Manifest.permission
                            .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);

                    }
                    return;
                }


                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);//创建Intent，用于启动第三方程序
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, whatsappuri);//设置为二进制数据
                whatsappIntent.setType("image/jpeg");//设置提交的数据格式
                boolean targ = false;
                // ,queryIntentActivities可以获取指定action的activity信息
                List<ResolveInfo> whatsappResInfos = getContext().getPackageManager().queryIntentActivities(
                        whatsappIntent, PackageManager.MATCH_DEFAULT_ONLY
                );
                // Same explicit-handler search as Twitter, matching packages that start with
                // com.whatsapp; without a match, the tap does nothing.
                for (ResolveInfo info : whatsappResInfos) {
                    if (info.activityInfo.packageName.startsWith("com.whatsapp")) {
                        targ = true;
                        //设置包名和Activity名，用于启动第三方应用
                        whatsappIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        break;
                    }
                }
                if (targ)
                    startActivity(whatsappIntent);
                break;
            default:
                break;
        }

    }


    /**
     * 把bitmap插入系统图库
     *
     * @param context 上下文对象
     * @param bitmap  bitmap
     * @return 图片的Uri，插入失败时为null
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // insertImage stores the bitmap under the title Yoho and returns the new image's content
        // URI as a string. Uri.parse turns it into the value onClick puts in EXTRA_STREAM.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "Yoho", null);
        if (path != null) {
            return Uri.parse(path);
        }
        return null;
    }

}
