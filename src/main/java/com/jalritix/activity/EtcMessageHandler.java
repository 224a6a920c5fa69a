/*
 * Applies results of the ETC card request to the message screen, dispatching on msg.what. Every
 * message first dismisses the progress popup if it is showing. Code 0 carries the decrypted reply
 * JSON and fills the card list. Code 1 carries an error text and shows the info view with a count
 * of zero. Code 2 ends a pull-to-refresh and code 3 asks the user to log in again.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jalritix.adapter.CardStatusAdapter;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class EtcMessageHandler extends Handler {
    private final ETCmsgActivity activity;

    EtcMessageHandler(ETCmsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressPopup.isShowing())
            activity.progressPopup.dismiss();
        switch (msg.what) {
            case 0:
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.infoView.setVisibility(View.GONE);
                String jsonValues = (String) msg.obj;
                String cardMsg;
                try {
                    JSONObject json = new JSONObject(jsonValues);
                    cardMsg = json.getString("cardMsg");
                    // Both an empty value and the text null count as having no card, so only a
                    // toast is shown and the list keeps its old adapter.
                    if (TextUtils.isEmpty(cardMsg) || "null".equals(cardMsg)) {
                        LoginHelper.showToast(activity, "您当前还没有ETC卡！");
                    } else {
                        // The card array is wrapped as an object with a cardMsg field before it is
                        // cached under cardInfoKey, so readers of the cache can parse it as one
                        // object; for example [a,b] is stored as {cardMsg:[a,b]}.
                        cardMsg = "{cardMsg:" + cardMsg + "}";
                        activity.prefs.edit().putString(Constants.cardInfoKey, cardMsg).commit();
                        // The full reply, not the wrapped text, is mapped to CardMsgBean; its card
                        // list sets the count label and backs a new adapter.
                        CardMsgBean cardMsgBean = new Gson().fromJson(jsonValues, CardMsgBean.class);
                        activity.cards = cardMsgBean.getCardMsg();
                        activity.etcCountView.setText("" + activity.cards.size());
                        activity.msgAdapter = new CardStatusAdapter(activity.cards);
                        activity.recyclerView.setAdapter(activity.msgAdapter);
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing cardMsg key is only logged, and the views
                    // keep the visibility set above.
                    e.printStackTrace();
                }
                break;

            case 1:
                String showMessage = (String) msg.obj;
                LoginHelper.showToast(activity, showMessage);
                activity.recyclerView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.VISIBLE);
                activity.etcCountView.setText("0");
                break;

            case 2:
                LoginHelper.showToast(activity, "刷新成功");
                activity.refreshLayout.setRefreshing(false);
                break;

            case 3:
                LoginHelper.showReloginDialog(activity);
                break;

            default:
                break;
        }
    }
}
