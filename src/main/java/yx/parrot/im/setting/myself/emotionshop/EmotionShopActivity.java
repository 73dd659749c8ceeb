package yx.parrot.im.setting.myself.emotionshop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.f.o.a.b.c.task.GetEmtslTask;
import com.lanvevo.facade.api.MessageManager;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmtslResponse;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The sticker shop, opened from the settings and from the emoji panel: the sticker packs the
 * server offers ("yxemt/getemtsl"); a pack tapped is added, its stickers fetched ("yxemt/getemi"),
 * and the chat's sticker panel shows it.
 */
public class EmotionShopActivity extends ShanLiaoActivityWithBack {
    private final List<BotMessageInfo> packs = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return packs.size();
        }

        @Override
        public BotMessageInfo getItem(int position) {
            return packs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return packs.get(position).getBotId();
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.item_emotion_shop, parent, false);
            }
            ((TextView) row.findViewById(R.id.tvPackName)).setText(getItem(position).getTitle());
            ((TextView) row.findViewById(R.id.tvPackState)).setText(MessageManager.getInstance().hasPack(getItemId(position))
                    ? R.string.added : R.string.add);
            return row;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotion_shop);
        ListView list = findViewById(R.id.lvPacks);
        list.setEmptyView(findViewById(R.id.tvEmpty));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!MessageManager.getInstance().hasPack(id)) {
                MessageManager.getInstance().send(response -> ThreadUtils.runOnUiThread(adapter::notifyDataSetChanged),
                        new StickerRequest((int) id));
            }
        });
        new GetEmtslTask(response -> ThreadUtils.runOnUiThread(() -> {
            if (response.isSuccess()) {
                packs.clear();
                packs.addAll(((EmtslResponse) response).getMessages());
                adapter.notifyDataSetChanged();
            }
        })).dispatchResult();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.emotion_shop);
    }
}
