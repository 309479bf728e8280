/*
 * Loads the user's bound cards as soon as the screen is created, by handing a BankCardListRequest
 * to startNetConnect, and shows the result once dismissIfDone sees the request finished. A
 * non-empty list reveals the card layout and list, with an item click listener; an empty one shows
 * the no-card layout and tip instead. The add-card button and close, which shows the exit dialog,
 * are wired separately.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.adapter.CardListAdapter;
import com.unionpay.upomp.tbow.network.request.BankCardListRequest;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class BankCardListActivity extends BaseTabActivity {

    private RelativeLayout hasCardLayout;
    private RelativeLayout noCardLayout;

    private Button addCardButton;
    private TextView hasCardText;
    private TextView noCardText;

    private BankCardListRequest queryCardListRequest;
    ListView cardListView;
    private CardListAdapter cardListAdapter;
    /**
     * Card count from the last successful query; 0 until then.
     */
    int cardCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_main"));

        hasCardLayout = (RelativeLayout) this.findViewById(MyBaseActivity.getResourceId("id", "layout_bankcard_main_hadcard"));
        noCardLayout = (RelativeLayout) this.findViewById(MyBaseActivity.getResourceId("id", "layout_tv_nocardlist_title"));

        addCardButton = (Button) this.findViewById(MyBaseActivity.getResourceId("id", "btn_addcard"));
        hasCardText = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "tv_hadcardlist_tip"));
        noCardText = (TextView) this.findViewById(MyBaseActivity.getResourceId("id", "tv_nocard_tip"));

        cardListView = (ListView) this.findViewById(MyBaseActivity.getResourceId("id", "listview_user_cardlist"));

        // Kept in a field so dismissIfDone can find it; built from the session and account fields
        // this activity inherits.
        queryCardListRequest = new BankCardListRequest(userSession, bankAccount);
        startNetConnect(queryCardListRequest);
        addCardButton.setOnClickListener(new CmNextClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        selectTab(2);
        titleView.setText(getLabel(11));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    protected void dismissIfDone() {

        // On a network error the query stays pending and no view is updated.
        if (handleNetErrors()) {
            return;
        }
        if (queryCardListRequest != null) {
            if (queryCardListRequest.isSuccess()) {
                cardCount = queryCardListRequest.cardList.size();
                if (queryCardListRequest.cardList.size() > 0) {
                    hasCardText.setVisibility(View.VISIBLE);
                    noCardText.setVisibility(View.GONE);

                    hasCardLayout.setVisibility(View.VISIBLE);
                    noCardLayout.setVisibility(View.GONE);
                } else {
                    hasCardText.setVisibility(View.GONE);
                    noCardText.setVisibility(View.VISIBLE);

                    noCardLayout.setVisibility(View.VISIBLE);
                    hasCardLayout.setVisibility(View.GONE);
                }

                // The adapter is built once, from the first successful list; a later success
                // reuses that same adapter and sets it on the list view again.
                cardListAdapter = (cardListAdapter ==null ? new CardListAdapter(this, queryCardListRequest.cardList, bankAccount):cardListAdapter);
                cardListView.setAdapter(cardListAdapter);
                cardListView.setOnItemClickListener(new BankItemClickListener(this));
            } else {
                // A cancelled query shows no error text.
                if (!queryCardListRequest.cancelled) {
                    postText(queryCardListRequest.getErrorMessage());
                }
            }
            // Cleared after success or failure so a later call does not process the same result
            // again.
            queryCardListRequest = null;
            resetNetState();
        }

    }

    @Override
    public void close() {
        showExitDialog();
    }
}
