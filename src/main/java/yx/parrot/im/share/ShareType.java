package yx.parrot.im.share;

public enum ShareType {
	NORMAL,//普通分享
	TEXT,//文本消息
	IMAGE,//图片消息
	IMAGE_MUL,//多图消息
	OPEN_APP,//打开应用消息
	FILE,//文件消息
	MULTI_FILE,//多文件消息
	VIDEO,//视频消息
	MULTI_VIDEO,//多视频消息
	LINK_MESSAGE,//链接消息
	SHARE_INNER_GAME//分享内部游戏
}
