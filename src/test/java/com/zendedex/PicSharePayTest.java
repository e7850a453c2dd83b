/*
 * Exercises the picture pick-crop-upload flow, the share calls and WeChat model pay under
 * Robolectric. A pick manager is started with a host screen and a Host listener. The picker's
 * answer goes back through cutPicture under request code 516. That produces a crop intent, and the
 * crop's answer goes back under 6709, which leads to an upload reported to Host. Shares are
 * checked only through the chooser intent they start, using the shares helper. Pay is checked by
 * wrapping the helper's private IWXAPI in a recording proxy through capture. waitFor, signIn and
 * nextStarted are inherited from AppTest.
 */
package com.zendedex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soundcloud.android.crop.CropImageActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zendedex.activity.*;
import com.zendedex.app.*;
import com.zendedex.beans.*;
import com.zendedex.http.*;
import com.zendedex.picker.ImagePickerActivity;
import com.zendedex.utils.*;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;
import java.util.function.*;

/** Pick → crop → upload, sharing, WeChat pay. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSharePayTest extends AppTest {
    /**
     * The one application every test uses: permission grants, started activities and the share
     * chooser are all read through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What a host hears from the pick managers (the "2" names let one class take all four). */
    static class Host implements PicAnalystManager.IComplete, PicAnalystManager2.IComplete,
            PicUploadManager.IComplete, PicUploadFeedBackManager.IComplete {
        /**
         * Crop files in the order the managers reported them; pickRules counts them across all
         * four managers.
         */
        final List<File> crops = new ArrayList<>();
        final List<ResultParse> uploads = new ArrayList<>();
        /**
         * AND-ed on every upload callback, so a single callback off the main looper leaves it
         * false for the rest of the test.
         */
        boolean onMain = true;
        public void onCropPicComplete(File f) { crops.add(f); }
        public void onCropPicComplete2(File f) { crops.add(f); }
        public void onUploadComplete(ResultParse p) { onMain &= Looper.myLooper() == Looper.getMainLooper(); uploads.add(p); }
        /**
         * Delegates so the main-looper check and the list also cover the second upload interface.
         */
        public void onUploadComplete2(ResultParse p) { onUploadComplete(p); }
        /**
         * Ignored: the tests read the permission request from the activity's shadow instead of
         * these callbacks.
         */
        public void onPermissionsGranted(int code, List<String> p) { }
        public void onPermissionsDenied(int code, List<String> p) { }
    }

    @Test
    public void pickCropUpload() throws Exception {
        Activity screen = Robolectric.setupActivity(GQNewsInfoActivity.class); // any screen may host it
        PicAnalystManager mgr = new PicAnalystManager();
        Host host = new Host();
        mgr.setActivity(screen);
        mgr.setiComplete(host);
        // Granted before starting, so the manager opens the picker at once rather than asking for
        // permission under 8257 as pickRules shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        mgr.startSelectPicture(screen);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Class name and request code are joined so one assertion checks both, for example
        // "...ImagePickerActivity516".
        assertEquals(ImagePickerActivity.class.getName() + 516, pick.intent.getComponent().getClassName() + pick.requestCode);
        File file = image(240, 120);
        // Bytes taken before cropping so the later comparison proves the chosen file is left
        // unchanged.
        byte[] chosen = Files.readAllBytes(file.toPath());
        mgr.cutPicture(516, picked(file)); // the picker's answer, as the host hands it on
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop intent's EXTRA_OUTPUT names the copy the manager later uploads; it is the file
        // expected in host.crops.
        File copy = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Runs the real cropper on the manager's own intent, so the output file is produced by the
        // crop library.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The done button is pressed only once the cropper's private cropView field has been set.
        waitFor(() -> ReflectionHelpers.getField(cropper, "cropView") != null);
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        waitFor(cropper::isFinishing);
        byte[] cropped = Files.readAllBytes(copy.toPath());
        Bitmap square = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        // A 240x120 source must come out with equal sides, so a square crop was applied.
        assertEquals(square.getWidth(), square.getHeight()); // the cropped square, beside the chosen file
        assertArrayEquals(chosen, Files.readAllBytes(file.toPath()));
        // Hands back the cropper's result under its own request code, as the hosting screen's
        // onActivityResult would.
        mgr.cutPicture(crop.requestCode, shadowOf(cropper).getResultIntent());
        assertEquals(Arrays.asList(copy), host.crops);
        waitFor(() -> host.uploads.size() == 1);
        assertTrue(host.onMain);
        // The upload body is a URL string; downloading it must give the cropped bytes, so the
        // copy, not the chosen file, was sent.
        try (InputStream in = new URL((String) host.uploads.get(0).getBody()).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    @Test
    public void pickRules() throws Exception {
        Activity screen = Robolectric.setupActivity(GQNewsInfoActivity.class);
        PicAnalystManager a = new PicAnalystManager();
        PicAnalystManager2 b = new PicAnalystManager2();
        PicUploadManager c = new PicUploadManager();
        PicUploadFeedBackManager d = new PicUploadFeedBackManager();
        Host host = new Host();
        a.setActivity(screen); b.setActivity(screen); c.setActivity(screen); d.setActivity(screen);
        a.setiComplete(host); b.setiComplete(host); c.setiComplete(host); d.setiComplete(host);
        // Method references let one loop drive all four managers through the same steps.
        List<Consumer<Activity>> start = Arrays.asList(a::startSelectPicture, b::startSelectPicture, c::startSelectPicture, d::startSelectPicture);
        List<BiConsumer<Integer, Intent>> cut = Arrays.asList(a::cutPicture, b::cutPicture, c::cutPicture, d::cutPicture);
        // Expected crop aspect by manager index: a and b ask 100:100, c asks 240:240, d asks 1:1.
        int[] aspect = {100, 100, 240, 1};
        // Run before any grant, so every manager must request storage permission instead of
        // starting the picker.
        for (Consumer<Activity> s : start) { // no storage permission: asked under 8257
            s.accept(screen);
            assertEquals(8257, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = image(60, 90);
        for (int i = 0; i < 4; i++) {
            start.get(i).accept(screen);
            assertEquals(516, shadowOf(screen).getNextStartedActivityForResult().requestCode);
            // Reset so the toast read next can only come from the empty result.
            ShadowToast.reset();
            // An Intent with no select_result list stands for a pick with nothing chosen.
            cut.get(i).accept(516, new Intent());
            // The toast is posted to the main looper, so it is idled before reading.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请选择上传图片", ShadowToast.getTextOfLatestToast());
            cut.get(i).accept(516, picked(file));
            Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Uri.fromFile(file), crop.getData());
            Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertNotEquals(Uri.fromFile(file), out); // the chosen file is kept
            Files.copy(file.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING); // the cropper's output
            // Each aspect is checked by joining x and y, for example index 2 gives "240:240".
            assertEquals(aspect[i] + ":" + aspect[i], crop.getIntExtra("aspect_x", 0) + ":" + crop.getIntExtra("aspect_y", 0));
            // The crop result carries no data, yet an upload follows, as the wait below shows.
            cut.get(i).accept(6709, new Intent());
            int sent = i + 1; // each manager's copy is the same file: its upload ends before the next crop replaces it
            // sent is copied into a final local because the lambda cannot capture the loop
            // variable.
            waitFor(() -> host.uploads.size() == sent);
        }
        // One crop callback per manager, four in all.
        assertEquals(4, host.crops.size());
        // Every one of the four uploads succeeded against the default upload address.
        for (ResultParse p : host.uploads) assertTrue(p.isSuccess() && ((String) p.getBody()).contains("/upload/"));
        a.setUploadUrl(AppHost.URL_UPLOAD_FILE); // needs a login: the server's message is toasted
        d.setUploadUrl(AppHost.URL_UPLOAD_FILE); // the feedback manager too sends where it is set to
        // Index 0 is manager a and index 3 is manager d, the two given the login-only URL.
        for (int i : new int[]{0, 3}) {
            ShadowToast.reset();
            // Repeats the crop result so the manager uploads again, now to URL_UPLOAD_FILE.
            cut.get(i).accept(6709, new Intent());
            waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The refused uploads reach no callback, so the count stays at the four earlier successes.
        assertEquals(4, host.uploads.size());
    }

    @Test
    public void shareFromNewsPage() throws Throwable { // as MainActivity opens a pushed news item
        // The same extras the news page reads: whether it can share, plus title, link and content.
        Intent news = new Intent(app, GQWebActivity.class).putExtra("isCanShare", true).putExtra("shareTitle", "新闻")
                .putExtra("shareUrl", "https://s/focusNews.html?id=5").putExtra("shareContent", "(更多精彩内容请下载滚球体育)");
        Activity page = Robolectric.buildActivity(GQWebActivity.class, news).setup().get();
        // The share text is the content, a line break, then the link.
        shares(() -> page.findViewById(R.id.tv_share).performClick(), "新闻", "(更多精彩内容请下载滚球体育)\nhttps://s/focusNews.html?id=5");
    }

    @Test
    public void shareRules() throws Throwable {
        ShareUtil s = ShareUtil.getInstance();
        // fastjson parses this lenient, single-quoted JSON straight into a ScoreBean.
        ScoreBean match = JSON.parseObject("{mid:'88',league:'英超',hometeam:'甲',guestteam:'乙'}", ScoreBean.class);
        // A null match and an empty or null text are all refused: none of the three calls starts
        // an activity.
        s.shareInformation(app, null, "p");
        s.shareInformation(app, match, "");
        s.shareInformation(app, match, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Most share links are ShareUtil.URL_ROOT plus a page name, with the text ending in a line
        // break before the link.
        String r = "\n" + ShareUtil.URL_ROOT;
        // Title built as league, home team "vs" away team plus 最新情报; the link carries the match id
        // 88.
        shares(() -> s.shareInformation(app, match, "情报"), "英超 甲 vs 乙 最新情报", "情报" + r + "qingbao-show.html?id=88");
        shares(() -> s.shareUserCenter(app, "12", "王"), "王的个人推荐成绩单-滚球体育", r + "chengji.html?id=12");
        shares(() -> s.shareStatistic(app, "3", "王"), "滚球体育分析师【王】推荐战绩统计分析", r + "chengji-list.html?id=3");
        shares(() -> s.sharePanWang(app, 2), "盘王指数【滚球体育】", r + "panwang.html?oddstype=2&type=1");
        shares(() -> s.shareLimition(app), "极限拐点【滚球体育】", r + "zhanji.html?oddstype=1");
        shares(() -> s.shareStatical(app, 4), "同赔统计【滚球体育】", r + "tongpei.html?type=4");
        shares(() -> s.shareCold(app), "爆冷指数【滚球体育】", r + "baoleng.html");
        shares(() -> s.shareAbnormal(app), "投注异常【滚球体育】", r + "yichang.html?type=1");
        shares(() -> s.shareCoolHot(app, 5), "交易冷热【滚球体育】", r + "jiaoyi.html?type=5");
        shares(() -> s.shareUserInfo(app, "6", "李"), "分析师李详情", r + "/chengji.html?id=6");
        ArticleInfoBean art = JSON.parseObject("{id:42,user_id:'7',nickname:'王',name_JS:'英超',homeTeam:'甲',guestTeam:'乙'}", ArticleInfoBean.class);
        String artTitle = "分析师【王】英超 甲 vs 乙 推荐"; // also the text when the article has none
        shares(() -> s.shareRecommand(app, art), artTitle, artTitle + r + "tuijian-show.html?userid=7&newsId=42");
        shares(() -> s.shareFocusNews(app, "快讯", "9"), "快讯", "(更多精彩内容请下载滚球体育)" + r + "focusNews.html?id=9");
        // One GQShareManager is shared by the three callback-style shares, whose text is content,
        // line break, link.
        GQShareManager mgr = new GQShareManager(app);
        shares(() -> s.onCallbackShareIntel(app, "i.png", "http://u1", "T1", "C1", mgr), "T1", "C1\nhttp://u1");
        shares(() -> s.shareAnswerActive(app, "i.png", "http://u2", "T2", "C2", mgr), "T2", "C2\nhttp://u2");
        shares(() -> s.shareWithType(app, "wx", "T3", "C3", "http://u3", "i.png", mgr), "T3", "C3\nhttp://u3");
        // A local picture path; the subject and link checked are the ones this share carries.
        Intent pic = shares(() -> s.sharePic(app, image(20, 20).getPath()), "交易冷热【滚球体育】", r + "yichang.html?type=1");
        // A bitmap instead of a path gives the QR-code title.
        Intent qr = shares(() -> s.sharePic(app, Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)), "扫码关注【滚球体育】", r + "yichang.html?type=1");
        for (Intent send : new Intent[]{pic, qr}) { // a local picture or a bitmap goes along; a network one is left to the link
            assertEquals("image/*", send.getType());
            assertEquals("com.zendedex.share", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
    }

    @Test
    public void modelPaySendsPayReq() {
        // Signed in, so the pay request below is answered with an order body instead of a refusal.
        signIn();
        WXModePayHelper pay = new WXModePayHelper();
        pay.init(app);
        // The proxy is installed before the answer is handled, so the sendReq it causes is
        // recorded.
        List<Object> sent = capture(pay);
        // A real, synchronous request to the server through the app's OkHttpUtil.
        String answer = OkHttpUtil.getInstance(app).execute(pay.getPayRequstBean("2", "1", "1001"));
        // Handing the server's answer to the helper is what builds and sends the PayReq.
        pay.onTaskFinish(answer);
        JSONObject o = JSON.parseObject(answer).getJSONObject("body");
        PayReq req = (PayReq) sent.get(0);
        // All six order fields are joined on both sides, so one assertion checks that each was
        // copied across.
        assertEquals(o.getString("appid") + o.getString("partnerid") + o.getString("prepayid") + o.getString("noncestr") + o.getString("timestamp") + o.getString("sign"),
                req.appId + req.partnerId + req.prepayId + req.nonceStr + req.timeStamp + req.sign);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(false, sent.get(1)); // no WeChat app: unpaid
    }

    @Test
    public void payRules() {
        WXModePayHelper model = new WXModePayHelper();
        model.init(app);
        List<Object> sent = capture(model);
        RequestBean first = model.getPayRequstBean("1", "2", "3");
        RequestBean bean = model.getPayRequstBean("4", "5", null);
        // Repeated calls return the same RequestBean, refilled each time; the earlier values do
        // not survive.
        assertSame(first, bean);
        // A null match id is sent as an empty string.
        assertEquals("{modelType=4, resource=Android, serviceType=5, matchId=}", bean.getParams().toString());
        // Not signed in here, so the helper gets a refusal.
        model.onTaskFinish(OkHttpUtil.getInstance(app).execute(bean)); // logged out: the server refuses
        // After a refusal no request reaches the WeChat SDK.
        assertTrue(sent.isEmpty());
    }

    /** Records each request the helper sends through the WeChat SDK, and the SDK's answer. */
    private static List<Object> capture(WXModePayHelper helper) {
        // The helper's own IWXAPI, kept so every call can still reach it.
        IWXAPI real = ReflectionHelpers.getField(helper, "api");
        List<Object> sent = new ArrayList<>();
        // A dynamic proxy over IWXAPI replaces the private field; every method is forwarded to the
        // real object.
        ReflectionHelpers.setField(helper, "api", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, m, args) -> {
                    Object r = m.invoke(real, args);
                    // sendReq adds two entries, the request and then the SDK's return value, so
                    // sent reads [request, result, ...].
                    if (m.getName().equals("sendReq")) { sent.add(args[0]); sent.add(r); }
                    return r;
                }));
        return sent;
    }

    /** Runs a share; checks the share sheet it opened (title, end of text) and returns its ACTION_SEND. */
    private Intent shares(ThrowingRunnable share, String title, String textEnd) throws Throwable {
        // The share runs synchronously and must have started its chooser by the time it returns.
        share.run();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the checks apply to that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is checked, so any prefix such as the content is left free.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(textEnd));
        return send;
    }

    private File image(int w, int h) throws Exception {
        // Named by size in the cache dir, so a second call with the same size overwrites the same
        // file.
        File file = new File(app.getCacheDir(), "pic" + w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent picked(File file) {
        // The picker's answer: a select_result string list holding the one path.
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath())));
    }
}
