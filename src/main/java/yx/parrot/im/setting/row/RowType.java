package yx.parrot.im.setting.row;

/**
 * Tells the settings activity which row was clicked; BaseItemRow passes its RowData.rowType to
 * ItemClickListener.itemOnClick.
 */
public enum RowType {
    PERSONAL_DETAIL, // 个人头像

    SCAN, // 扫一扫

    CHAT_SETTING, // 聊天设置

    MSG_SETTING, // 消息提醒

    PRIVACY_SECURITY, // 隐私

    EMOTION_SHOP, //表情仓库

    LANGUAGE_PACKAGE, //语言包webview

    BOT_PLAZA,   //机器人广场

    FEEDBACK, //意见反馈

    HELP, //帮助webview

    ABOUT, //关于webview

    RED_PACKET, //公众号webview

    LOGOUT, // 退出登录

    RESET_USERNAME, // 个人信息详情

    QR_CODE, // 个人二维码

    SIGN, //签名

    PHONE_NUMBER, // 原绑定手机

    CLEAR_CACHE, // 清理缓存

    DESKTOP, // 桌面快捷

    SHARE_CARD, // 分享名片

    GAME, // 游戏

    SETTING, // 设置

    CLOUD_DISK // 云盘
}
