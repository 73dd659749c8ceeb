/*
 * Shows the customer-service contacts fetched from the server and opens a chat with the one
 * tapped. One list instance, created in initViews and handed to the adapter, is refilled on a
 * successful load and then notifyDataSetChanged is called. An empty result and a failed request
 * both show the exception layout but with different images, and only a failure also shows a toast.
 * A tap runs a fuzzy contact search on the tapped entry's nickname before opening
 * PersonalChatActivity with that entry's user id.
 */
package yx.parrot.im.setting.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.protocol.message.body.bean.request.search.SearchRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.CustomerServiceSink;
import com.lanvevo.facade.protocol.packet.contact.common.SearchDefinitions;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat.PersonalChatActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.wallet.adapter.CustomServiceAdapter;
import parrot.im.utils.ToastUtils;

public class CustomServiceActivity extends ShanLiaoActivityWithBack implements
        CustomServiceAdapter.OnCustomServiceClickListener {

    private ListView listView;
    private CustomServiceAdapter adapter;
    private List<CustomerServiceSink.CustomerService> services;
    private LinearLayout exceptionLayout;
    private ImageView exceptionImage;
    private TextView exceptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_service);
        setShanliaoTitle(R.string.custom_service);
        initViews();
        noteFragmentStateNotSaved();
        loadCustomServices();
    }

    private void initViews() {
        exceptionLayout = (LinearLayout) findViewById(R.id.ll_exception);
        exceptionImage = (ImageView) findViewById(R.id.iv_exception);
        exceptionText = (TextView) findViewById(R.id.tv_exception);
        listView = (ListView) findViewById(R.id.lv_custom_service);

        // Created empty before the adapter so the list has an object to render until the server
        // reply fills it.
        services = new ArrayList<>();
        adapter = new CustomServiceAdapter(this, services);
        adapter.setOnCustomServiceClickListener(this);
        listView.setAdapter(adapter);
    }

    private void loadCustomServices() {
        LoadingDialog.show(this);
        // UI updates from the reply are posted to the main thread.
        MessageListener messageListener = result -> ThreadUtils.runOnMainThread(()-> {
            LoadingDialog.dismiss();
            if (result.isSuccess()) {
                CustomerServiceSink sink = (CustomerServiceSink) result;
                // An empty list is treated like "no service" but shows the no-record image, while
                // a failed request shows the no-network image plus a toast.
                if (sink.getCustomerServices().size() > 0) {
                    exceptionLayout.setVisibility(View.GONE);
                    services.clear();
                    // The list is refilled in place before notifyDataSetChanged is called.
                    services.addAll(sink.getCustomerServices());
                    adapter.notifyDataSetChanged();
                } else {
                    exceptionLayout.setVisibility(View.VISIBLE);
                    exceptionText.setText(R.string.no_custom_service);
                    exceptionImage.setImageResource(R.drawable.ml_no_record);
                }
            } else {
                exceptionLayout.setVisibility(View.VISIBLE);
                exceptionText.setText(R.string.no_custom_service);
                exceptionImage.setImageResource(R.drawable.ml_not_network);
                ToastUtils.showToast(this, R.string.get_custom_service_fail);
            }
        });
        MessageSendFacade.getInstance().getCustomServices(messageListener);
    }

    private void noteFragmentStateNotSaved() {

    }

    @Override
    public void onClickCustomService(final int position) {
        LoadingDialog.show(this);
        // Searches contacts by the tapped entry's nickname; the position is captured as final for
        // use inside the callback.
        SearchRequest searchRequest = new SearchRequest(SearchDefinitions.Request.Body.SearchType.FUZZY_SEARCH,
                services.get(position).getNickName());
        ContactManager.getInstance().searchContacts(new MessageListener(){

            @Override
			public void onMessage(BaseMessage result) {
                LoadingDialog.dismiss();
                // Only success opens the chat; a failed search just dismisses the loading dialog.
                if (result.isSuccess()) {
                    ThreadUtils.runOnMainThread(() -> {
                        Intent intent = new Intent(CustomServiceActivity.this, PersonalChatActivity.class);
                        // The chat is opened with the user id from the tapped list entry, not with
                        // data from the search result.
                        intent.putExtra("INTENT_KEY_USERID",services.get(position).getUserId());
                        // FLAG_ACTIVITY_SINGLE_TOP reuses a chat screen already at the top of the
                        // stack instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    });
                }
            }
        }, searchRequest);
    }
}
