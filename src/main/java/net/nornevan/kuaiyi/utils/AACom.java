/*
 * Static helpers shared across the app for formatting prices, checking text fields and network
 * state, and detecting installed clients by package name. Others build coloured HTML snippets,
 * open the image pager, strip characters from names, and load images into ImageViews. Image
 * loading goes through two libraries: Universal Image Loader for plain images with memory and disk
 * caching, and xUtils for GIF and circular images. None of these methods keeps state between
 * calls.
 */
package net.nornevan.kuaiyi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Html;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.nornevan.kuaiyi.BaseApplication;
import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.imagebrowser.ImagePagerActivity;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AACom
{

    // 若返回 "" ，则在另一边去判断是否为 ""
    public static String get2price(String price)
    {
        try
        {
            // Always two decimals, e.g. "3.456" gives "3.46" and "5" gives "5.00"; null or
            // non-numeric text throws inside the try and yields "".
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            return decimalFormat.format(Double.valueOf(price));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    // 若返回 "" ，则在另一边去判断是否为 ""
    public static String get2nopointprice(String price)
    {
        try
        {
            // Rounds to a whole number with no decimal point, e.g. "12.7" gives "13"; unparsable
            // input yields "".
            DecimalFormat decimalFormat = new DecimalFormat("#0");
            return decimalFormat.format(Double.valueOf(price));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static void displayUserHeadImage(ImageView img, String url)
    {
        // Shows the same placeholder while loading and on failure; RGB_565 uses 2 bytes per pixel
        // instead of 4, at the cost of transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.me_user)
                .showImageOnFail(R.drawable.me_user)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    /**
     * Uses the application context, so it can be called without an Activity; with no active
     * network it returns false.
     */
    public static boolean isNet()
    {
        // 得到网络连接信息
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        if(manager.getActiveNetworkInfo() != null)
        {
            return manager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    public static boolean isWeixinAvilible(Context context)
    {// 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();// 获取所有已安装程序的包信息
        // Scans every installed package and returns true on the first exact, case-sensitive name
        // match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null)
        {
            for(int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm"))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isQQClientAvailable()
    {
        final PackageManager packageManager = BaseApplication.getAppContext().getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if(pinfo != null)
        {
            for(int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                // Matches either of two package names, case-insensitively.
                if(pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static CharSequence getRedHtml(String text, String drawData)
    {
        // Every occurrence of drawData is wrapped, not only the first, e.g. "ab ab" with "ab"
        // colours both.
        String html = text.replace(drawData, "<font color=\"#ff0000\">" + drawData + "</font>");
        // On API 24 and later the flag-taking fromHtml is used, with legacy mode keeping the older
        // parsing; earlier versions only have the one-argument form.
        if(Build.VERSION_CODES.N <= Build.VERSION.SDK_INT)
        {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            return Html.fromHtml(html);
        }
    }

    public static CharSequence getBlueHtml(String text, String drawData)
    {
        String html = text.replace(drawData, "<font color=\"#0000FF\">" + drawData + "</font>");
        if(Build.VERSION_CODES.N <= Build.VERSION.SDK_INT)
        {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            return Html.fromHtml(html);
        }
    }

    public static CharSequence getGrayHtml(String text, String drawData)
    {
        String html = text.replace(drawData, "<font color=\"#e4e4e4\">" + drawData + "</font>");
        if(Build.VERSION_CODES.N <= Build.VERSION.SDK_INT)
        {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            return Html.fromHtml(html);
        }
    }

    public static String getStrFrEdit(Activity activity, int id)
    {
        // Casts the view found by id to EditText, so the id must belong to an EditText or TextView
        // subclass; surrounding whitespace is trimmed.
        return ((EditText) activity.findViewById(id)).getText().toString().trim();
    }

    public static String getStrFrEdit(EditText et)
    {
        return et.getText().toString().trim();
    }

    public static String getStrFrTv(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    public static String getStrFrTv(TextView tv)
    {
        return tv.getText().toString().trim();
    }

    public static boolean isEditEmpty(Activity activity, int id)
    {
        return ((EditText) activity.findViewById(id)).getText().toString().trim().equals("");
    }

    public static boolean isEditEmpty(EditText et)
    {
        return et.getText().toString().trim().equals("");
    }

    public static boolean isEmpty(String text)
    {
        // Null and whitespace-only strings both count as empty, e.g. "  " gives true.
        return text == null || text.trim().equals("");
    }

    public static boolean isTvEmpty(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString().trim().equals("");
    }

    public static boolean isInteger(String text)
    {
        // Accepts an optional leading sign followed by zero or more digits, e.g. "+12" and "-7"
        // match while "1.5" does not; text must not be null.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(text).matches();
    }

    public static String getColorHtmlText(Context mContext, int color, String text)
    {
        String hex = mContext.getResources().getString(color);
        // Drops the first three characters of the colour string, so a value like "#ff336699"
        // becomes "336699", an RGB hex for the font tag.
        hex = hex.substring(3);
        return "<font color='#" + hex + "'>" + text + "</font>";
    }

    public static String getColorHtmlTextArrow(Context mContext, int color, String text)
    {
        String hex = mContext.getResources().getString(color);
        hex = hex.substring(3);
        return "<b><strong><font color='#" + hex + "'>" + text + "</font></strong></b>";
    }

    /**
     * Counts non-overlapping matches, e.g. "aaaa" with "aa" gives 2; an empty appendStr gives 0.
     */
    public static int appearNumber(String text, String appendStr)
    {
        int count = 0, fromIndex = 0;
        while(!appendStr.isEmpty() && (fromIndex = text.indexOf(appendStr, fromIndex)) != -1)
        {
            fromIndex = fromIndex + appendStr.length();
            count++;
        }
        return count;
    }

    public static String getMsgName(Object object)
    {
        // Returns the last four characters of the fully qualified class name; names shorter than
        // four characters throw.
        String strName = object.getClass().getName();
        return strName.substring(strName.length() - 4);
    }

    public static void imageBrower(Activity activity, int position, String[] urls)
    {
        // ImagePagerActivity reads the URL array from "image_urls" and the starting page from
        // "image_index".
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }

    public static void imageBrower(Activity activity, int position, String[] urls, int id)
    {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("showDelete", true);
        // The "showDelete" extra is added, and id is used as the request code, so the result comes
        // back to this activity's onActivityResult.
        activity.startActivityForResult(intent, id);
    }

    public static void displayHospitalFitImage(ImageView img, String url)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.item_hospital)
                .showImageOnFail(R.drawable.item_hospital)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    public static void displayFitImage(ImageView img, String url)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.n_img)
                .showImageOnFail(R.drawable.n_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    public static void displayFitImage(ImageView img, String url, int image)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(image)
                .showImageOnFail(image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    public static void displayGifFitImage(ImageView img, String url)
    {
        // Uses xUtils instead of Universal Image Loader; setIgnoreGif(false) lets animated GIFs
        // play, and both placeholder and image are stretched to fill the view.
        ImageOptions options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.default_image)
                .setFailureDrawableId(R.drawable.default_image)
                .setIgnoreGif(false)
                .build();
        x.image().bind(img, url, options);
    }

    public static void displayCircleImage(ImageView img, String url)
    {
        // Centre-crops and clips to a circle, with the default doctor image shown while loading
        // and on failure.
        ImageOptions options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCircular(true)
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.default_doctor_img)
                .setFailureDrawableId(R.drawable.default_doctor_img)
                .build();
        x.image().bind(img, url, options);
    }

    public static void displayDoctorHeadImage(ImageView img, String url)
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_doctor_img)
                .showImageOnFail(R.drawable.default_doctor_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, img, options);
    }

    public static void displayCircleImage(ImageView img, String url, Callback.CommonCallback<Drawable> callback)
    {
        ImageOptions options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCircular(true)
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.default_head)
                .setFailureDrawableId(R.drawable.default_head)
                .build();
        // Same circular loading, but with the default head image; callback is notified when the
        // load succeeds or fails.
        x.image().bind(img, url, options, callback);
    }

    public static String stringFilter(String str)
    {
        // Removes each / : * ? < > . | " newline and tab, e.g. "a.b/c" gives "abc".
        String regEx = "[/:*?<>.|\"\n\t]"; // 要过滤掉的字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
