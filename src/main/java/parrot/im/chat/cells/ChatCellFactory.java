package parrot.im.chat.cells;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the chat list cell for the MessageType it reports through getType.
 */
public interface ChatCellFactory {

    /**
     * TO_, PERSONAL_SEND_, GROUP_SEND_ and SECURED_SEND_ types are outgoing; PERSONAL_RECEIVE_ and
     * GROUP_RECEIVE_ are incoming. SECURED_ covers encrypted chats and PERSONAL_ non-encrypted
     * ones. The RED_PACKET_NEW types are kept apart from the older red packet types. Spelling
     * varies between REDPACKET and RED_PACKET, so match names exactly. Inserting a constant shifts
     * ordinal() for every constant after it, which changes the meaning of any stored or compared
     * ordinal.
     */
    enum MessageType {
        UNREAD,
        DATE,
        ADD_STRANGER,
        BOT_WELCOME,


        /**
         * 邀请非注册用户
         */
        INVITE_UNREGISTER_USER,

        TALK,


        FROM,

        TO,

        /**
         * 我是发送者 文本消息
         */
        TO_TEXT,

        /**
         * 发送群组位置消息
         */
        GROUP_SEND_LOCATION,

        /**
         * 我是发送者 语音消息
         */
        TO_SOUND,

        /**
         * 我是发送者  表情消息
         */
        TO_STICKER,

        /**
         * 我是发送者 戳一下
         */
        TO_POKE,

        /*
         *  发送震动
         */
        SEND_VIBRATION,

        /**
         *发送图片（加密会话）
         */
        SECURED_SEND_IMAGE,

        /**
         * 发送语音消息（加密会话）
         */
        SECURED_SEND_SOUND,

        /*
         *  发送视频消息（加密会话）
         */
        SECURED_SEND_VIDEO,

        /**
         * 发送gif消息（加密会话）
         */
        SECURED_SEND_GIF,

        /**
         * 发出的文字消息（非加密）
         */
        PERSONAL_SEND_TEXT,

        /**
         *发送图片（非加密）
         */
        PERSONAL_SEND_IMAGE,

        /*
         *  发送视频消息（非加密）
         */
        PERSONAL_SEND_VIDEO,
        /*
         *  发送名片（非加密）
         */
        PERSONAL_SEND_CARD,
        /*
         *  发送智能名片（非加密）
         */
        PERSONAL_SEND_BOT_CARD,

        /*
         * 发送位置（非加密）
         */
        PERSONAL_SEND_LOCATION,

        /*
         * 发送文件（非加密）
         */
        PERSONAL_SEND_FILE,

        /*
         * 发送语音文件（非加密）
         */
        PERSONAL_SEND_AUDIO_FILE,

        /*
         * 发送gif图片（非加密）
         */
        PERSONAL_SEND_GIF,

        /*
         * 发送红包消息
         */
        PERSONAL_SEND_REDPACKET,

        /**
         * 发送链接消息
         */
        PERSONAL_SEND_LINK_MESSAGE,

        /**
         * 转账（发）
         */
        PERSONAL_SEND_TRANSFER_CREATE,

        /**
         * 新版发送红包
         */
        PERSONAL_SEND_RED_PACKET_NEW,

        /**
         * 收到图片（非加密）
         */
        PERSONAL_RECEIVE_IMAGE,

        /**
         * 收到语音消息（非加密）
         */
        PERSONAL_RECEIVE_SOUND,

        /**
         * 收到视频消息（非加密）
         */
        PERSONAL_RECEIVE_VIDEO,

        /**
         * 收到位置（非加密）
         */
        PERSONAL_RECEIVE_LOCATION,

        /**
         * 收到表情（非加密）
         */
        PERSONAL_RECEIVE_STICKER,

        /**
         * 收到戳一下（非加密）
         */
        PERSONAL_RECEIVE_POKE,

        /**
         * 收到名片（非加密）
         */
        PERSONAL_RECEIVE_CARD,

        /**
         * 收到智能名片（非加密）
         */
        PERSONAL_RECEIVE_BOT_CARD,

        /*
         *  收到震动
         */
        PERSONAL_RECEIVE_VIBRATION,

        /*
         * 收到gif图片（非加密）
         */
        PERSONAL_RECEIVE_GIF,

        /*
         * 收到语音文件（非加密）
         */
        PERSONAL_RECEIVE_AUDIO_FILE,

        /*
         * 收到文件（非加密）
         */
        PERSONAL_RECEIVE_FILE,

        /**
         * 收到红包消息
         */
        PERSONAL_RECEIVE_RED_PACKET,
        /**
         * 收到转账消息
         */
        PERSONAL_RECEIVE_TRANSFER_CREATE,

        /**
         * 收到链接消息
         */
        PERSONAL_RECEIVE_LINK_MESSAGE,

        /**
         * 新版红包
         */
        PERSONAL_RECEIVE_RED_PACKET_NEW,

        /**
         * 新版钱包通知
         */
        PERSONAL_RECEIVE_WALLET_NOTIFY_NEW,


        /**
         * 群组系统消息
         */
        GROUP_TIPS,

        /**
         * 我是发送者 群组文字消息
         */
        GROUP_SEND,

        /**
         * 发送群组图片消息
         */
        GROUP_SEND_IMAGE,

        /**
         * 群组发出的视频消息
         */
        GROUP_SEND_VIDEO,

        /**
         * 发送群组语音消息
         */
        GROUP_SEND_SOUND,

        /**
         * 发送群组表情消息
         */
        GROUP_SEND_STICKER,

        /**
         * 发送群组戳一下 消息
         */
        GROUP_SEND_POKE,

        /**
         * 发送群组名片
         */
        GROUP_SEND_CARD,

        /**
         * 发送群组智能名片
         */
        GROUP_SEND_BOT_CARD,

        /**
         * 发送群组文件
         */
        GROUP_SEND_FILE,

        /**
         * 发送群组语音 文件
         */
        GROUP_SEND_AUDIO_FILE,

        /**
         * 发送群组gif 图片
         */
        GROUP_SEND_GIF,

        /**
         * 发送群组红包
         */
        GROUP_SEND_REDPACKET,


        /**
         * 群聊发送链接消息
         */
        GROUP_SEND_LINK_MESSAGE,

        /**
         * 新版红包
         */
        GROUP_SEND_RED_PACKET_NEW,


        /**
         * 群组发出的文字消息
         */

        GROUP_RECEIVE_NORMAL,

        /**
         * 群组发出的表情消息
         */
        GROUP_RECEIVE_EMOTION,

        /**
         * 群组发出的语音消息
         */
        GROUP_RECEIVE_SOUND,

        /**
         * 群组发出的图片消息
         */
        GROUP_RECEIVE_IMAGE,

        /**
         * 群组发出的视频消息
         */
        GROUP_RECEIVE_VIDEO,

        /**
         * 群组发出的位置消息
         */
        GROUP_RECEIVE_LOCATION,

        /**
         * 群组发出的戳一下消息
         */
        GROUP_RECEIVE_POKE,

        /**
         * 群组发出的名片消息
         */
        GROUP_RECEIVE_CARD,

        /**
         * 群组发出的智能名片消息
         */
        GROUP_RECEIVE_BOT_CARD,

        /*
         *  收到震动
         */
        GROUP_RECEIVE_VIBRATION,

        /**
         * 群组发出的gif图片消息
         */
        GROUP_RECEIVE_GIF,

        /**
         * 群组发出的音频文件消息
         */
        GROUP_RECEIVE_AUDIO_FILE,

        /**
         * 群组发出的文件文件消息
         */
        GROUP_RECEIVE_FILE,

        /**
         * 收到群组红包
         */
        GROUP_RECEIVE_RED_PACKET,


        /**
         * 群聊收到链接消息
         */
        GROUP_RECEIVE_LINK_MESSAGE,

        /**
         * 新版红包
         */
        GROUP_RECEIVE_RED_PACKET_NEW,


        /**
         * 导入群聊 中 我发起的
         */
        PRIVATE_TO_GROUP_INVITE,

        /**
         * 导入群聊 其他人发起的，邀请我的
         */
        PRIVATE_FROM_GROUP_INVITE,


        /**
         * 群聊 添加成员 成员发起的
         */
        GROUP_CHAT_TO_GROUP_INVITE,

        /**
         * 群聊 添加成员 其他成员发起的
         */
        GROUP_CHAT_FROM_GROUP_INVITE,

        /**
         * 领取红包
         */
        COLLECT_RED_PACKET,

        /**
         * 接收群普通小程序
         */
        GROUP_RECEIVE_SHARE_INNER_GAME,

        /**
         * 群聊普通小程序
         */
        GROUP_SEND_SHARE_INNER_GAME,

        /**
         * 接收单聊普通小程序
         */
        PERSONAL_RECEIVE_SHARE_INNER_GAME,

        /**
         * 单聊普通小程序
         */
        PERSONAL_SEND_SHARE_INNER_GAME,

    }

    /**
     * The message type whose cells this factory creates.
     */
    MessageType getType();

    /**
     * convertView, when not null, is an earlier view that may be reused instead of building a new
     * one. parent is the container the cell will be shown in.
     */
    View createView(View convertView, ViewGroup parent);



    /** Builds or reuses the row's view and keeps it as the row's current view. */
    View bindView(View convertView, ViewGroup parent);
}
