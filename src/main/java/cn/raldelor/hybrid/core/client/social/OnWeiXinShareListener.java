package cn.raldelor.hybrid.core.client.social;

public interface OnWeiXinShareListener {

    void onShareSuccess(PlatformType weChatFriend, ShareBean shareBean);

    void onShareFailed(PlatformType weChatFriend, ShareBean shareBean, String message);

    void onShareCancled(PlatformType weChatFriend, ShareBean shareBean);

    /**
     * Reports argument check results apart from share outcomes; error is a code.
     */
    void onCheckArgsResult(int error, String message);
}
