/*
 * Serializable and Parcelable value object describing one share request. A content type selects
 * which fields are required, optional scene ints pick targets, and two ImageTargets hold image
 * sources. checkParams validates the fields for the chosen type, checkScenes validates the scene
 * list, and checkArgs validates the title, description, img and url set. Each check returns null
 * when the input is valid, or a message for the first problem it finds. The Parcel constructor and
 * writeToParcel must keep the same field order. The two ImageTarget fields are not written to the
 * Parcel.
 */
package cn.raldelor.hybrid.core.client.social;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class ShareBean implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * 微信分享的类型
     * TYPE_WEB = 0; 分享 图文信息，
     * TYPE_IMG = 1; 分享图片
     */

    public static final int TYPE_WEB = 0;
    /**
     * TYPE_IMG has the same value as SHARE_TYPE_TEXT, and TYPE_WEB (0, the initial type) matches
     * no SHARE_TYPE_* value, so checkParams reports an unknown type until setType picks one of
     * them.
     */
    public static final int TYPE_IMG = 1;
    //文本类型分享
    public static final int SHARE_TYPE_TEXT = 1;
    //图片类型分享
    public static final int SHARE_TYPE_IMAGE = 2;
    //音乐类型分享
    public static final int SHARE_TYPE_MUSIC = 3;
    //视频类型分享
    public static final int SHARE_TYPE_VIDEO = 4;
    //web类型分享
    public static final int SHARE_TYPE_WEB = 5;
    //小程序
    public static final int SHARE_TYPE_MINI_APP = 6;



    /**
     * Not written to the Parcel, so it is null after unparceling.
     */
    private ImageTarget iconTarget;


    /**
     * title and description are required by checkParams for the music, video, web and mini-program
     * types; img and url are checked only by checkArgs.
     */
    private String title, description, img, url;
    /**
     * Parceled as an int: written as 1 or 0, and read back as true only when that int is 1.
     */
    private boolean isWxShare;
    /**
     * Set only when reading from a Parcel; writeToParcel derives the int from isWxShare and never
     * reads this field.
     */
    private int isWxShareIndex;
    //1,2,3，4,5,6
    private int type = TYPE_WEB;

    /**
     * Mirrors the length of scenes for parceling. writeToParcel overwrites it from scenes, and a
     * null or empty array is written as 0.
     */
    private int scenesLength;
    /**
     * checkScenes requires each entry to be 0, 1 or 2, which getSharePlatformType maps to
     * WX_FRIEND, WX_CILCLE and WX_FAVORITE.
     */
    private int[] scenes;
    //type=1 文字分享的时候
    private String text;

    /**
     * No check requires this field.
     */
    private String thumbImageUrl;
    /**
     * Required by checkParams when type is SHARE_TYPE_IMAGE.
     */
    private String imageUrl;


    //type == 3分享音乐的时候
    private String musicUrl;
    /**
     * Both musicUrl and musicDataUrl are required for SHARE_TYPE_MUSIC.
     */
    private String musicDataUrl;

    //type=4 分享视频的时候
    private String videoUrl;

    //type =5 分享网页的时候
    private String webpageUrl;

    //type = 6 分享微信小程序的时候
    private String userName;
    /**
     * path, userName, webpageUrl and thumbDataUrl are all required for SHARE_TYPE_MINI_APP.
     */
    private String path;
    private String thumbDataUrl;

    /**
     * Leaves type at TYPE_WEB and every reference field null.
     */
    public ShareBean() {
    }

    /**
     * 检查必传参数
     */
    public String checkParams() {
        // Checks run in the order written and return the first failure. For example, type 3 with
        // title and description set but musicUrl missing returns the music-address message before
        // musicDataUrl is examined. TextUtils.isEmpty treats null and zero-length strings alike.
        switch (type) {
            case SHARE_TYPE_TEXT:
                if (TextUtils.isEmpty(text)) {
                    return "文字分享缺少文案";
                }
                break;
            case SHARE_TYPE_IMAGE:
                if (TextUtils.isEmpty(imageUrl)) {
                    return "图片分享缺少地址";
                }
                break;
            case SHARE_TYPE_MUSIC:
                if (TextUtils.isEmpty(title)) {
                    return "音乐分享缺少title";
                }

                if (TextUtils.isEmpty(description)) {
                    return "音乐分享缺少描述";
                }

                if (TextUtils.isEmpty(musicUrl)) {
                    return "音乐分享缺少音乐地址";
                }

                if (TextUtils.isEmpty(musicDataUrl)) {
                    return "音乐分享缺少音乐数据地址";
                }
                break;
            case SHARE_TYPE_VIDEO:
                if (TextUtils.isEmpty(title)) {
                    return "视频分享缺少title";
                }

                if (TextUtils.isEmpty(description)) {
                    return "视频分享缺少描述";
                }

                if (TextUtils.isEmpty(videoUrl)) {
                    return "视频分享缺少视频地址";
                }

                break;
            case SHARE_TYPE_WEB:
                if (TextUtils.isEmpty(title)) {
                    return "web分享缺少title";
                }

                if (TextUtils.isEmpty(description)) {
                    return "web分享缺少描述";
                }

                if (TextUtils.isEmpty(webpageUrl)) {
                    return "web分享缺少网页地址";
                }
                break;

            case SHARE_TYPE_MINI_APP:
                if (TextUtils.isEmpty(title)) {
                    return "小程序分享缺少title";
                }

                if (TextUtils.isEmpty(description)) {
                    return "小程序分享缺少描述";
                }

                if (TextUtils.isEmpty(webpageUrl)) {
                    return "小程序分享缺少小程序网页地址";
                }

                if (TextUtils.isEmpty(userName)) {
                    return "小程序分享缺少小程序id";
                }

                if (TextUtils.isEmpty(path)) {
                    return "小程序分享缺少小程序页面路径";
                }

                if (TextUtils.isEmpty(thumbDataUrl)) {
                    return "小程序分享缺少小程序节点 高清大图 图片地址";
                }

                break;
            // Any other type, including the initial 0, returns a message with that number
            // appended.
            default:
                return "无此分享类型" + type;
        }
        // null means every required field for the type is present.
        return null;
    }

    /**
     * 检查微信高级分享是的场景值
     */
    public String checkScenes() {
        // Having no scenes is valid, so a null or empty array returns null.
        if (scenes == null || scenes.length <= 0) {
            return null;
        }
        for (int i = 0; i < scenes.length; i++) {
            // Stops at the first out-of-range entry: for {0, 3, 5} it reports 3.
            if (scenes[i] < 0 || scenes[i] > 2) {
                return "场景类型错误: " + scenes[i];
            }
        }
        return null;

    }

    /**
     * @param type 0 ,朋友，1,朋友圈，2，收藏
     */
    public PlatformType getSharePlatformType(int type) {
        // The parameter shadows the type field, which is not consulted. Out-of-range values fall
        // back to WX_FRIEND instead of failing, so only checkScenes reports bad values.
        switch (type) {
            case 0:
                return PlatformType.WX_FRIEND;
            case 1:
                return PlatformType.WX_CILCLE;
            case 2:
                return PlatformType.WX_FAVORITE;
            default:
                return PlatformType.WX_FRIEND;
        }
    }

    /**
     * Ignores type and checks title, description, img and url in that order.
     */
    public String checkArgs() {
        if (TextUtils.isEmpty(title)) {
            return "缺少分享标题";
        }

        if (TextUtils.isEmpty(description)) {
            return "缺少分享描述信息";
        }

        if (!TextUtils.isEmpty(img)) {
            Uri uri = Uri.parse(img);
            if (uri != null && TextUtils.isEmpty(uri.getScheme())) {
                return "分享图片链接有误";
            }
        }

        if (TextUtils.isEmpty(url)) {
            return "缺少分享的web链接";
        }
        return null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change on one side must be
     * made on the other too.
     */
    public ShareBean(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.img = in.readString();
        this.url = in.readString();
        this.type = in.readInt();
        this.scenesLength = in.readInt();
        // The array is written only when the length is positive, so the read is guarded the same
        // way and scenes stays null for 0. readIntArray needs an array of exactly the length that
        // was written, which scenesLength provides.
        if (scenesLength > 0) {
            this.scenes = new int[scenesLength];
            in.readIntArray(scenes);
        }
        this.text = in.readString();
        this.thumbImageUrl = in.readString();
        this.imageUrl = in.readString();
        this.musicUrl = in.readString();
        this.musicDataUrl = in.readString();
        this.videoUrl = in.readString();
        this.webpageUrl = in.readString();
        this.userName = in.readString();
        this.path = in.readString();
        this.thumbDataUrl = in.readString();
        this.isWxShareIndex = in.readInt();
        // isWxShare is derived from the int, so any value other than 1 reads as false.
        this.isWxShare = isWxShareIndex == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeInt(this.type);
        // The length is recomputed from scenes instead of taken from scenesLength: {0, 1} writes 2
        // and then the array, while null writes only 0.
        int len = 0;
        if (scenes != null && scenes.length != 0) {
            len = this.scenes.length;
        }
        // Writing also updates the field, so getScenesLength matches the array after a write.
        scenesLength = len;
        dest.writeInt(this.scenesLength);
        if (this.scenesLength > 0) {
            dest.writeIntArray(this.scenes);
        }
        dest.writeString(this.text);
        dest.writeString(this.thumbImageUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.musicUrl);
        dest.writeString(this.musicDataUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.webpageUrl);
        dest.writeString(this.userName);
        dest.writeString(this.path);
        dest.writeString(this.thumbDataUrl);

        // The boolean is written as an int because the constructor reads it back into
        // isWxShareIndex.
        dest.writeInt(this.isWxShare ? 1 : 0);
    }

    public int getScenesLength() {
        return scenesLength;
    }

    /**
     * The value holds only until the next writeToParcel recomputes it.
     */
    public void setScenesLength(int scenesLength) {
        this.scenesLength = scenesLength;
    }

    public boolean isWxShare() {
        return isWxShare;
    }

    public void setWxShare(boolean wxShare) {
        isWxShare = wxShare;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so no content flags are set.
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to rebuild a ShareBean and its arrays from a Parcel.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    public int[] getScenes() {
        return scenes;
    }

    public void setScenes(int[] scenes) {
        // Stores the caller's array without copying it, so later edits to that array show up here.
        this.scenes = scenes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicDataUrl() {
        return musicDataUrl;
    }

    public void setMusicDataUrl(String musicDataUrl) {
        this.musicDataUrl = musicDataUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbDataUrl() {
        return thumbDataUrl;
    }

    public void setThumbDataUrl(String thumbDataUrl) {
        this.thumbDataUrl = thumbDataUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    /**
     * No validation is done here; checkParams accepts only the SHARE_TYPE_* values 1 to 6.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ImageTarget getIconTarget() {
        return iconTarget;
    }

    /**
     * Not parceled and not examined by any check.
     */
    public void setIconTarget(ImageTarget iconTarget) {
        this.iconTarget = iconTarget;
    }

    /**
     * Like iconTarget, this field is not parceled and not validated.
     */
    private ImageTarget imageTarget;

    public ImageTarget getImageTarget() {
        return imageTarget;
    }

    public void setImageTarget(ImageTarget imageTarget) {
        this.imageTarget = imageTarget;
    }
}
