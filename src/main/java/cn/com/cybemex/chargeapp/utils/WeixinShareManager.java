/*
 * Shares a web page link to WeChat. NavigationActivity builds a ShareContentWebpage and calls
 * shareByWeixin with 0 (chat session) or 1 (moments); the page becomes a WXWebpageObject in a
 * WXMediaMessage with the picture as thumbnail, sent as SendMessageToWX.Req through IWXAPI.
 */
package cn.com.cybemex.chargeapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShareManager {

    private static WeixinShareManager instance;

    private final Context context;
    private final IWXAPI api;

    private WeixinShareManager(Context context) {
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
    }

    public static synchronized WeixinShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeixinShareManager(context);
        }
        return instance;
    }

    /**
     * Sends the page to the given scene (0 session, 1 moments); true when WeChat took it.
     */
    public boolean shareByWeixin(ShareContentWebpage content, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(content.getUrl()));
        msg.title = content.getTitle();
        msg.description = content.getContent();
        // 缩略图: 解不出位图(如矢量图标)时不带缩略图
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), content.getPictureResource());
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    /** A web page to share: title, text, link and a drawable/mipmap id for the thumbnail. */
    public static class ShareContentWebpage {
        private final String title;
        private final String content;
        private final String url;
        private final int pictureResource;

        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getPictureResource() {
            return pictureResource;
        }
    }
}
