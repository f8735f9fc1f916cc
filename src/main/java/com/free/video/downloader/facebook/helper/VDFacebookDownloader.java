/*
 * Receives video data from JavaScript running in a WebView and hands it to a listener.
 * processFBVideo, exposed to page script through @JavascriptInterface, pulls a cover image URL out
 * of a CSS style string, undoes CSS hex escapes in it, parses the JSON argument into an
 * FbVideoModel with fastjson, and calls ResultListener.onVideoProcessed with both. The listener
 * set through setListener is the only output; nothing is returned to the page.
 */
package com.free.video.downloader.facebook.helper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.free.video.downloader.facebook.model.FbVideoModel;
import com.free.video.downloader.facebook.util.LogUtils;

/**
 * <pre>
 *     desc    : Facebook 视频下载帮助类，作为 JavaScript 接口注入到 WebView，
 *               解析出的视频数据通过监听接口回调出去
 * </pre>
 */
public class VDFacebookDownloader {
    /**
     * Read once into a local in processFBVideo, so the null check and the call see the same
     * listener.
     */
    private ResultListener listener;
    private Context context;


    public VDFacebookDownloader(Context context) {
        this.context = context;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


    /**
     * Invoked by page script on the WebView's JavaScript bridge thread, not the main thread, so
     * the listener runs there as well.
     */
    @JavascriptInterface
    public void processFBVideo(String videoJson, String videoPoster, String src) {


        LogUtils.logDebug("processVideo", "" + videoJson);

        LogUtils.logDebug("processVideo style", "" + videoPoster);

        String coverImageUrl = "";

        // 从 style 的 url("...") 或 url('...') 中取出封面地址
        if (!TextUtils.isEmpty(videoPoster)) {

            // The cover lies between the first url(" and the first "); example: the style
            // 'background-image: url("img/a.jpg");' gives img/a.jpg. The +5 skips the five
            // characters of the opening token.
            if (videoPoster.indexOf("url(\"") != -1) {
                coverImageUrl = videoPoster.substring(videoPoster.indexOf("url(\"") + 5, videoPoster.indexOf("\")"));
            } else if (videoPoster.indexOf("url('") != -1) {
                // Same extraction for the single-quoted url('...') form; a style with neither form
                // leaves the cover empty.
                coverImageUrl = videoPoster.substring(videoPoster.indexOf("url('") + 5, videoPoster.indexOf("')"));
            }
        }

        // An empty JSON argument ends the call with no callback, after the cover has already been
        // parsed.
        if (TextUtils.isEmpty(videoJson)) {
            return;
        }

        LogUtils.logDebug("coverImageUrl", "" + coverImageUrl);

        // 还原 CSS 转义的字符
        if (!TextUtils.isEmpty(coverImageUrl)) {
            // Each pattern matches a literal backslash, a two-digit hex code and one trailing
            // space, the form CSS uses to escape a character, and replaces it with that character;
            // example: '\3A \2F \2F ' becomes '://'. The second group repeats the codes containing
            // letters in lowercase.
            coverImageUrl = coverImageUrl.replaceAll("\\\\20 ", " ");
            coverImageUrl = coverImageUrl.replaceAll("\\\\22 ", "\"");
            coverImageUrl = coverImageUrl.replaceAll("\\\\23 ", "#");
            coverImageUrl = coverImageUrl.replaceAll("\\\\25 ", "%");
            coverImageUrl = coverImageUrl.replaceAll("\\\\26 ", "&");
            coverImageUrl = coverImageUrl.replaceAll("\\\\28 ", "(");
            coverImageUrl = coverImageUrl.replaceAll("\\\\29 ", ")");
            coverImageUrl = coverImageUrl.replaceAll("\\\\2B ", "+");
            coverImageUrl = coverImageUrl.replaceAll("\\\\2C ", ",");
            coverImageUrl = coverImageUrl.replaceAll("\\\\2F ", "/");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3A ", ":");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3B ", ";");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3C ", "<");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3D ", "=");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3F ", "?");
            coverImageUrl = coverImageUrl.replaceAll("\\\\40 ", "@");
            // The replacement string is itself escaped for replaceAll, so this writes a single
            // backslash.
            coverImageUrl = coverImageUrl.replaceAll("\\\\5C ", "\\\\");
            coverImageUrl = coverImageUrl.replaceAll("\\\\7C ", "|");

            coverImageUrl = coverImageUrl.replaceAll("\\\\2b ", "+");
            coverImageUrl = coverImageUrl.replaceAll("\\\\2c ", ",");
            coverImageUrl = coverImageUrl.replaceAll("\\\\2f ", "/");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3a ", ":");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3b ", ";");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3c ", "<");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3d ", "=");
            coverImageUrl = coverImageUrl.replaceAll("\\\\3f ", "?");
            coverImageUrl = coverImageUrl.replaceAll("\\\\5c ", "\\\\");
            coverImageUrl = coverImageUrl.replaceAll("\\\\7c ", "|");
        }

        // fastjson fills the model from the JSON text; a null result, as from the text 'null',
        // skips the callback.
        FbVideoModel model = JSON.parseObject(videoJson, FbVideoModel.class);

        ResultListener listener = this.listener;
        if (listener != null && model != null) {
            listener.onVideoProcessed(coverImageUrl, model);
        }


    }


    /**
     * Callback for each parsed video; coverImageUrl is empty, not null, when no cover was found.
     */
    public interface ResultListener {
        public void onVideoProcessed(String coverImageUrl, FbVideoModel model);
    }

}
