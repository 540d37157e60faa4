/*
 * A static helper set for the app. It keeps key–value data in one private SharedPreferences store
 * named "userInfo" and plain text in app-private files, checks input strings against regular
 * expressions, reads and reshapes Gson JSON trees, and wraps Android services such as toasts, the
 * clipboard, screen size and package queries. Every preference helper goes through getSp, so they
 * all share one cached store. getUserParm reads the "userinfo" file that saveFile can write and
 * parses it with fastjson, and jiamiUrl builds on getUserParm and getMD5String to append a phone
 * number and a date-based digest to a URL. getString and getInt read Gson fields with fallbacks,
 * and getString passes text through delHuanhang.
 */
package qz.panda.com.qhd2.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qz.panda.com.qhd2.mApp;

public class mUtils {
    /**
     * Held only in memory for the life of the process. It is null until setRegistrtionId is called
     * and is not saved to preferences.
     */
    private static String RegistrationID;
    /**
     * Public mutable statics with these defaults. Any caller can overwrite them, and the values
     * last only as long as the process.
     */
    public static String type="1";
    public static String title="收藏";
    public static String flag="";

    /**
     * 保存注册id
     *
     * @param registrationID
     */
    public static void setRegistrtionId(String registrationID) {
        RegistrationID = registrationID;
    }

    /**
     * 获取注册Id
     *
     * @return
     */
    public static String getRegistrtionId() {
        return RegistrationID;
    }

    /**
     * One Toast is reused, so a quick second call replaces the text on screen instead of queuing
     * another toast.
     */
    private static Toast toast;

    public static void showToast(String msg) {
        if (toast == null) {
            // Built from the application context, so the cached toast does not keep an Activity
            // alive.
            toast = Toast.makeText(mApp.getContext(), msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        // The text is set on the calling thread, but show is posted to the main looper when the
        // call comes from a background thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        } else {
            toast.show();
        }
    }

    private static SharedPreferences mSp;

    /**
     * 获取SharedPreferences
     *
     * @return
     */
    public static SharedPreferences getSp() {
        // Created on first use and cached, so later helpers reuse the same private "userInfo"
        // store.
        if (mSp == null) {
            mSp = mApp.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        }
        return mSp;
    }

    /**
     * 保存用户信息
     *
     * @param key
     * @param msg
     */
    public static void saveUserInfo(String key, String
            msg) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putString(key, msg);
        // commit writes synchronously, so a getUserInfo call right after this sees the new value.
        edit.commit();
    }

    /**
     * 获取用户信息
     *
     * @param key
     * @return
     */
    public static String getUserInfo(String key) {
        // A missing key returns the literal "Error" rather than null, so callers must compare
        // against that sentinel.
        return getSp().getString(key, "Error");
    }

    public static String getUserInfo(String key, String values) {
        return getSp().getString(key, values);
    }

    /**
     * 删除用户信息
     */
    public static void delUserInfo(String key) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Returns only the versionName, or an empty string when the package lookup fails.
     */
    public static String getAPPLocalVersion(Context ctx) {
        String versionName = "";
        int versionCode = -1;
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断手机号
     *
     * @param phone
     * @return
     */
    public static boolean isMobilePhone(String
                                                phone) {
        // matches() must cover the whole input: a 1 followed by exactly ten digits. "13800000000"
        // gives true, and the 12-character "138000000001" gives false.
        String regex = "1[0-9]{10}";
        Pattern compile = Pattern.compile(regex);

        Matcher matcher = compile.matcher(phone);

        return matcher.matches();

    }

    /**
     * 18位身份证号码
     * 15位身份证号码
     *
     * @param cardID
     * @return
     */
    public static boolean isCard(String
                                         cardID) {
        // Accepts 15 digits, or 17 digits followed by a digit or X. Upper-casing first lets a
        // trailing lowercase x pass, as in "11010519491231002x".
        String regex = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        Pattern compile = Pattern.compile(regex);

        Matcher matcher = compile.matcher(cardID.toUpperCase());

        return matcher.matches();
    }

    /**
     * 7 - 18位数字, 可以x或X结尾
     *
     * @param phone
     * @return
     */
    public static boolean isCardX(String
                                          phone) {
        // Accepts 7 to 18 digits with an optional trailing x or X. "1234567x" passes and "123456"
        // fails.
        String regex = "^([0-9]){7,18}(x|X)?$";
        Pattern compile = Pattern.compile(regex);

        Matcher matcher = compile.matcher(phone);

        return matcher.matches();
    }


    /**
     * 只含数字
     *
     * @param phone
     * @return
     */
    public static boolean idBankId(String
                                           phone) {
        // The * quantifier allows zero digits, so an empty string also returns true.
        String regex = "^[0-9]*$";
        Pattern compile = Pattern.compile(regex);

        Matcher matcher = compile.matcher(phone);

        return matcher.matches();

    }

    /**
     * @param phone
     * @return 返回 true为url, 否则不是url
     */
    public static boolean idHttp(String
                                         phone) {
        String regex = "[hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(phone);
        LogUtil.d("正则", matcher.matches() + "");
        // The matches() call in the log line changes the matcher's state, so reset is needed
        // before find can search from the start.
        matcher.reset();
        if (matcher.find()) {
            int start = matcher.start();
            if (start == 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * 按钮点击限流
     *
     * @param view 按钮
     */
    public static void singleClick(View view) {

        // throttleFirst lets the first click through and drops any further clicks in the next 1000
        // ms.
        RxView.clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存主题
     *
     * @param key
     * @param theme
     */
    public static void saveTheme(String key, int theme) {
        SharedPreferences.Editor edit = getSp().edit();
        edit.putInt(key, theme);
        edit.commit();

    }

    public static int getTheme(String
                                       key) {
        // A missing key reads as theme 0.
        return getSp().getInt(key, 0);
    }

    /**
     * 页面跳转
     *
     * @param context
     * @param target
     * @param pairs
     */
    public static void startActivity(Activity context, Class target, Pair... pairs) {
        context.startActivity(new Intent(context, target));
    }

    public static void startActivity(Activity context, Intent intent, Pair... pairs) {
        context.startActivity(intent);
    }

    /**
     * 保存搜索历史问题
     *
     * @param key
     * @param stringSet
     */
    public static void saveSearchItem(String key,
                                      Set
                                              stringSet) {
        // Replaces any set already stored under key and commits synchronously.
        getSp().edit().putStringSet(key, stringSet).commit();
    }

    /**
     * 获取搜索记录历史数据
     *
     * @param key
     * @return
     */
    public static Set<String> getSearchItem(String
                                                    key) {
        // A missing key yields a fresh empty HashSet, never null.
        Set<String> stringSet = getSp().getStringSet(key, new HashSet<String>());

        return stringSet;
    }

    /**
     * 清空搜索历史记录
     *
     * @param key
     */
    public static void clearSearch(String
                                           key) {
        // Stores an empty set instead of removing the key, so getSearchItem returns an empty set
        // either way.
        Set<String> stringSet1 = new HashSet<>();
        getSp().edit().putStringSet(key, stringSet1).commit();
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context
     * @return
     */
    public static int[] getScreenSize(Context
                                              context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returned as {width, height} in pixels of the default display.
        return new int[]{wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
    }

    /**
     * 保存文件
     *
     * @param name
     * @param msg
     * @param context
     */
    public static void saveFile(String name, String msg, Context context) {
        BufferedWriter writer = null;
        try {
            // MODE_PRIVATE replaces any earlier contents of the file rather than appending to
            // them.
            FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(msg);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedWriter flushes its buffer; without close the text may never
                // reach the file.
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件
     *
     * @param name
     * @param context
     * @return
     */
    public static String getFile(String name, Context context) {
        BufferedReader reader = null;
        try {
            FileInputStream fis = context.openFileInput(name);
            reader = new BufferedReader(new InputStreamReader(fis));
            String line = "";
            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators, so the lines are joined with no separator: a file
            // holding "a", a newline and "b" reads back as "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            if (!builder.equals("")) {
                return "" + builder;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Any IOException, including a missing file, gives the "Error" sentinel that getUserParm
        // checks for.
        return "Error";
    }

    public static JsonArray checkNUll(JsonArray
                                              objectList, String
                                              code_value) {


        // A null array is returned unchanged as null.
        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                // Drops each element whose code_value field is empty or only whitespace after
                // trim, so a value of "  " is removed.
                if (TextUtils.isEmpty(objectList.get(i).getAsJsonObject().get(code_value).getAsString().trim())) {
                    objectList.remove(i);
                    // 删除后下一项移到当前位置, 需重新检查
                    i--;
                }
            }
        }
        return objectList;
    }

    public static String getString(JsonObject
                                           list, String rank) {

        // A missing key or a JSON null gives "". Otherwise the string is returned with each
        // escaped \n turned into a real line break.
        if (list != null && list.get(rank) != null &&!list.get(rank).isJsonNull()) {
            return delHuanhang(list.get(rank).getAsString());
        }
        return "";
    }

    public static String getString(JsonObject
                                           list, String rank, String values) {

        // Same lookup as the two-argument version, but values replaces "" as the fallback.
        if (list != null && list.get(rank) != null &&!list.get(rank).isJsonNull()) {
            return delHuanhang(list.get(rank).getAsString());
        }
        return values;
    }

    public static int getInt(JsonObject
                                     list, String rank, int values) {
        // Falls back to values only when the key is absent or JSON null; a present value goes
        // straight to getAsInt.
        if (list != null && list.get(rank) != null &&!list.get(rank).isJsonNull()) {

            return list.get(rank).getAsInt();
        }
        return values;
    }

    /**
     * Every element is cast to JsonObject. The result is true once any object has a value whose
     * string form is empty. break leaves only the inner loop, but flag is never reset, so one hit
     * decides the result.
     */
    public static boolean checkJsonArray(JsonArray list) {
        boolean flag = false;
        for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) list) {
            for (String key : jsonObject.keySet()) {
                if (jsonObject.get(key) != null && !jsonObject.get(key).getAsString().equals("")) {
                    continue;
                }
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * The same test as checkJsonArray, written with the condition inverted so it sets the flag
     * directly. An empty list returns false.
     */
    public static boolean checkJsonArray1(JsonArray list) {
        boolean flag = false;
        for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) list) {
            for (String key : jsonObject.keySet()) {
                if (jsonObject.get(key) == null || jsonObject.get(key).getAsString().equals("")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Returns at the first null or empty entry. An empty list returns false.
     */
    public static boolean checkArray(ArrayList<String> list) {
        boolean flag = false;
        for (String key : list) {
            if (key == null || key.equals("")) {
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * 判断空String
     *
     * @param key
     * @return
     */
    public static boolean stringisNull(String key) {
        // Whitespace is not treated as empty: " " returns false.
        return key == null || "".equals(key);
    }

    /**
     * 获取用户信息
     *
     * @param key
     * @return
     */
    public static String getUserParm(String key, String values, Context context) {
        // values is used only when the file can't be read. Once the file parses, key is looked up
        // directly in the fastjson object.
        String file = getFile("userinfo", context);
        if (file.equals("Error")) {
            return values;
        }
        return JSONObject.parseObject(file).getString(key);
    }

    /**
     * 交换index项与下一项的位置
     *
     * @param jsonArray
     * @param index
     * @return
     */
    public static JsonArray changPosition(JsonArray jsonArray, int index) {
        // When the loop reaches index, the pre-increment moves i to index+1, the two elements are
        // swapped, and the loop's own i++ then steps past the pair so it is not swapped back. For
        // [a,b,c] with index 0 the result is [b,a,c]. index must leave a following element.
        for (int i = 0; i < jsonArray.size(); i++) {
            if (i == index) {
                JsonElement a = jsonArray.get(++i);
                JsonElement b = jsonArray.get(i - 1);
                jsonArray.set(i - 1, a);
                jsonArray.set(i, b);
            } else {
                // Writes each element back to its own slot, leaving it unchanged.
                jsonArray.set(i, jsonArray.get(i));

            }
        }
        return jsonArray;
    }

    /**
     * 把内容拷贝到剪贴板
     *
     * @param content 拷贝的内容
     * @param context
     */
    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        // Puts content on the clipboard as plain text with the clip label "Label".
        ClipData label = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(label);
    }

    /**
     * 在数组开头添加JsonObject
     *
     * @param jsonArray1
     * @param jsonObject
     * @return
     */
    public static JsonArray addJson(JsonArray jsonArray1, JsonObject jsonObject) {
        // Builds a new array with jsonObject first, followed by jsonArray1's elements in their
        // order. jsonArray1 itself is not changed.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(jsonObject);
        for (JsonElement jsonElement : jsonArray1) {
            jsonArray.add(jsonElement);
        }
        return jsonArray;
    }

    /**
     * 把文本中的转义\n换成换行
     *
     * @param m
     * @return
     */
    public static String delHuanhang(String m) {
        // The regex matches a literal backslash followed by n. String.split drops trailing empty
        // pieces, so "a\nb" becomes a, a line break, b, while a trailing "\n" in "a\n" is dropped
        // and leaves just "a".
        String[] split = m.split("\\\\n");
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String aSplit : split) {
            stringBuilder.append(aSplit);
            // A line break is added only between pieces, never after the last one.
            if (i < split.length - 1) {

                stringBuilder.append("\n");
            }
            i++;
        }
        return stringBuilder.toString();
    }

    /**
     * 质量压缩
     *
     * @param bmp  bitmap文件
     * @param file 目标文件
     */
    public static void qualityCompress(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 20 out of 100. The whole compressed image is held in memory before it is
        // written.
        bmp.compress(Bitmap.CompressFormat.JPEG, 20, baos);

        //写入到文件混存中
        try {


            // Opening the stream overwrites any existing file at that path.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uppercase digits, so the digests come out in uppercase hex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 根据字符串生成MD5加密字符串
     *
     * @param str 要加密的字符串
     * @return MD5 加密串
     */

    public static String getMD5String(final String str) {
        try {
            // Null, empty or whitespace-only input returns "" without hashing.
            if(str != null && str.trim().length()!=0) {
                // getBytes uses the platform default charset, so the digest of non-ASCII text
                // depends on that charset.
                final byte[]  strTemp = str.getBytes() ;
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strTemp);
                final byte metaDigest[] = mdTemp.digest();
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < metaDigest.length; i++) {
                    // Each digest byte becomes two hex characters, high nibble first, and the
                    // masks stop negative bytes from sign-extending. Byte 0x3C gives "3C", and the
                    // 16-byte MD5 gives 32 characters.
                    stringBuilder.append(HEX_DIGITS[(metaDigest[i] & 0xf0) >> 4] + "" + HEX_DIGITS[metaDigest[i] & 0xf]);
                }
                return stringBuilder.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
// Also reached when MD5 is not available.
return "";
    }

    public static String jiamiUrl(String Url, Context context) {
        // The phone number comes from the "userinfo" file, or "" when that file can't be read.
        String userParm = getUserParm("phone", "", context);
        String s1 = "";

        // Today's date, in yyyyMMdd form and the device's default time zone, sits between two
        // fixed literals. Its MD5 becomes secretKey, so the key changes each day.
        String s =  "phone=" + userParm + "&secretPwd="
                + "SECRET_PREFIX"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "SECRET_SUFFIX" + "&loginWay=3";
        String md5String = mUtils.getMD5String(s);
       //兼容  Url是否带？
        if(Url.indexOf("?")>-1){
            // When the URL already has a query, the parameters are joined with &. "a?x=1" becomes
            // "a?x=1&phone=…".
            s1 =Url + "&phone=" + userParm + "&secretKey=" + md5String + "&loginWay=3";
        }else{
            s1 =Url + "?phone=" + userParm + "&secretKey=" + md5String + "&loginWay=3";
        }
        // Logs the URL as it was passed in, not the extended one.
        LogUtil.d("外联地址串", Url);
        return s1;
    }
    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            // Collects every package name so the target can be matched exactly by contains. On
            // newer Android releases this list holds only the packages visible to this app.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                LogUtil.d("package",packageName);
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
    /**
     * Three fixed map-app package names, in a new list on each call.
     */
    public static List<String> mapsList(){
        List<String> maps = new ArrayList<>();
        maps.add("com.baidu.BaiduMap");
        maps.add("com.autonavi.minimap");
        maps.add("com.tencent.map");
        return maps;
    }

    /**
     * Returns the installed entries in mapsList order. Each isAvilible call lists the installed
     * packages again, so this does three full scans.
     */
    public static List<String> hasMap(Context context){
        List<String> maps =mapsList();
        List<String> haveMap = new ArrayList<>();

        for (int i = 0; i < maps.size(); i++) {
            if(mUtils.isAvilible(context,maps.get(i))){
                haveMap.add(maps.get(i));
            }
        }
        return haveMap;
    }
    /**
     * Returns the first index equal to ar. No match, a null array or an empty ar also return 0,
     * which looks the same as a match at position 0.
     */
    public static int getPistion(String[] shebeiSources, String ar) {
        if (shebeiSources != null && !TextUtils.isEmpty(ar)) {
            for (int i = 0; i < shebeiSources.length; i++) {
                if (ar.equals(shebeiSources[i])) {
                    return i;
                }
            }
        }
        return 0;
    }
    /**
     * 判断Activity是否已关闭或销毁
     */
    public static boolean isDestroy(Activity mActivity) {
        // A null activity counts as destroyed. isDestroyed is checked only on API 17 and later,
        // which is where it exists.
        if (mActivity== null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
    public static void setViewText(TextView views, String text){
        if(views!=null){
            try {
                // Exceptions from setText are swallowed, and a null view is skipped.
                views.setText(text);
            }catch (Exception e){

            }

        }
    }

    public static String getText(int id,View views){
        // Looks up the id inside views. A missing id returns "", and a view that isn't a TextView
        // fails the cast.
        TextView views1 = (TextView)views.findViewById(id);
        if(views1!=null){
            return views1.getText().toString();
        }
        return "";
    }

}
