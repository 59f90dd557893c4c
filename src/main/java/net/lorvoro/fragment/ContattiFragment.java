/*
 * Contact screen with five actions: mail, SMS, call, send a picture and record. onCreateView sets
 * up the HomeActivity header and binds the views. After 500 ms it fetches a Contacts object with
 * ContactsTask, or shows the default text colour when there is no connection. A successful fetch
 * is stored in the static mContacts and, after another 500 ms, its text colour is applied to the
 * labels. onClick routes by view id: mail, SMS and call need both a connection and a non-null
 * mContacts, while picture and record push new fragments through homeActivity.addFragments.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.zalmeza.ria60it.R;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackContact;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Contacts;
import net.lorvoro.tasks.ContactsTask;

public class ContattiFragment extends BaseFragment implements ShareInterface, View.OnClickListener {

    /**
     * Holds the host activity; the casts to Activity and HomeActivity in onCreateView require the
     * host to be a HomeActivity.
     */
    private Context This;
    private View layoutView;
    private TextView tvMail, tvSMS, tvCallRadio, tvSendPic, tvRecord;
    private LinearLayout llContactContainer, llMail, llSMS, llCallRadio, llSendPic, llRecord;

    /**
     * Static, so it outlives this fragment. A new instance therefore sees the previous fetch's
     * values until its own request returns, and the click handlers check only that it is non-null.
     */
    public static Contacts mContacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        This = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeActivity.lastFragment = Constants.FRAGMENT.CONTATTI;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layoutView = inflater.inflate(R.layout.fragment_contactti, container, false);
        ((HomeActivity) This).displayAlarmScreen(false);
        // The static header is made visible here; CreateAlarmFragment sets it invisible.
        HomeActivity.tbStreamHeader.setVisibility(View.VISIBLE);
        ((HomeActivity) This).displayBackButton(false);

        init();

        // The Handler is created on the thread running onCreateView, so the delayed check runs on
        // that thread's looper 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ConnectivityStatus.getInstance().checkInternetConnection()) {
                    requestContattiDetails();
                } else {
                    StaticMethodsUtility.showNetworkToast(getActivity());
                    // Without a connection the container is still shown, using
                    // Constants.DEFAULT_TEXT_COLOR in place of a fetched colour.
                    setVisibleColor(Constants.DEFAULT_TEXT_COLOR);

                }
            }
        }, 500);

        return layoutView;
    }

    /**
     * Shows the contact container and gives all five labels the same colour; both success and
     * offline paths end here.
     */
    void setVisibleColor(int color) {
        llContactContainer.setVisibility(View.VISIBLE);
        tvCallRadio.setTextColor(color);
        tvMail.setTextColor(color);
        tvRecord.setTextColor(color);
        tvSendPic.setTextColor(color);
        tvSMS.setTextColor(color);

    }

    private void init() {
        llContactContainer = layoutView.findViewById(R.id.llContactContainer);
        llMail = layoutView.findViewById(R.id.llMail);
        llSMS = layoutView.findViewById(R.id.llSMS);
        llCallRadio = layoutView.findViewById(R.id.llCallRadio);
        llSendPic = layoutView.findViewById(R.id.llSendPic);
        llRecord = layoutView.findViewById(R.id.llRecord);
        tvMail = layoutView.findViewById(R.id.tvMail);
        tvSMS = layoutView.findViewById(R.id.tvSMS);
        tvCallRadio = layoutView.findViewById(R.id.tvCallRadio);
        tvSendPic = layoutView.findViewById(R.id.tvSendPic);
        tvRecord = layoutView.findViewById(R.id.tvRecord);
        // Clicks are taken on the row layouts, not on the text views, and all five rows share this
        // fragment's onClick.
        llMail.setOnClickListener(this);
        llSMS.setOnClickListener(this);
        llCallRadio.setOnClickListener(this);
        llSendPic.setOnClickListener(this);
        llRecord.setOnClickListener(this);
        setFonts();
    }

    /**
     * On success, mContacts is replaced and the colour is applied after a 500 ms delay. On
     * failure, a toast appears only while the fragment is still attached.
     */
    private void requestContattiDetails() {
        new ContactsTask(This, new CallbackContact() {
            @Override
            public void sendResult(Contacts contactObject) {
                if (contactObject != null) {
                    mContacts = contactObject;

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the static mContacts when the runnable fires rather than the
                            // captured contactObject, and converts its colour string through
                            // Global.convertToHexa.
                            setVisibleColor(Global.convertToHexa(mContacts.getTextColor()));
                        }
                    }, 500);


                } else if (isAdded()) {
                    StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_something_went_wrong));
                }

            }
        }).execute();
    }

    /**
     * Applies the contacts' colour to the five labels. Any exception, such as one from a null
     * mContacts, is printed and leaves the labels' colours unchanged.
     */
    protected void setDetails() {
        try {
            String strColor = mContacts.getTextColor();

            tvCallRadio.setTextColor(Global.convertToHexa(strColor));
            tvMail.setTextColor(Global.convertToHexa(strColor));
            tvRecord.setTextColor(Global.convertToHexa(strColor));
            tvSendPic.setTextColor(Global.convertToHexa(strColor));
            tvSMS.setTextColor(Global.convertToHexa(strColor));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar callbacks of ShareInterface have no action on this screen.
     */
    @Override
    public void ShareClick() {
    }

    @Override
    public void backClick() {
    }

    @Override
    public void refreshClick() {
    }

    @Override
    public void cancelClick() {
    }

    @Override
    public void saveClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMail:
                // The connection check comes first, so offline users see the network toast even
                // when contacts are already loaded.
                if (ConnectivityStatus.getInstance().checkInternetConnection()){
                    if (mContacts != null)
                        sendEmail();
                    else
                        StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_could_not));
                }else{
                    StaticMethodsUtility.showNetworkToast(getActivity());
                }
                break;
            case R.id.llSMS:
                if (ConnectivityStatus.getInstance().checkInternetConnection()){
                    if (mContacts != null)
                        sendSms();
                    else
                        StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_could_not));
                }else{
                    StaticMethodsUtility.showNetworkToast(getActivity());
                }
                break;
            case R.id.llCallRadio:
                if (ConnectivityStatus.getInstance().checkInternetConnection()){
                    if (mContacts != null) {
                        // The call is only placed after confirmation: OK runs OkListener and
                        // cancel does nothing.
                        new AlertDialog.Builder(This)
                                .setTitle("Chiamo la radio al\n" + mContacts.getPhoneNumber())
                                .setMessage("Press ok to call")
                                .setPositiveButton("OK", OkListener)
                                .setNegativeButton(This.getString(R.string.btn_cancel), null)
                                .show();
                    } else
                        StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_could_not));
                }else{
                    StaticMethodsUtility.showNetworkToast(getActivity());
                }
                break;
            case R.id.llSendPic:
                // Sending a picture needs neither a connection nor loaded contacts.
                try {
                    SendPictureFragment sendPictureFragment = new SendPictureFragment();
                    homeActivity.addFragments(sendPictureFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llRecord:
                try {
                    RecordListFragment recordListFragment = new RecordListFragment();
                    Bundle mBundle = new Bundle();
                    // mContacts is passed under the key "contacts" even when it is null, so
                    // RecordListFragment receives whatever the last fetch stored.
                    mBundle.putSerializable("contacts", mContacts);
                    recordListFragment.setArguments(mBundle);
                    homeActivity.addFragments(recordListFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Places the call directly with ACTION_CALL and a tel: URI. Any exception, including a
     * SecurityException when the call permission is missing, is only printed.
     */
    DialogInterface.OnClickListener OkListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mContacts.getPhoneNumber()));
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the email through a chooser as plain text: the recipient is the trimmed contact
     * address, the subject is fixed and the body is empty.
     */
    private void sendEmail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mContacts.geteMail().trim()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sto ascoltando la radio dall'app mobile");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(emailIntent, "Select Email Provider"));
    }

    /**
     * Opens the messaging app through ACTION_VIEW with the mms-sms type and the trimmed number as
     * "address". Any failure, including no matching activity, shows a toast.
     */
    private void sendSms() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", "");
            sendIntent.putExtra("address", mContacts.getTextNumber().trim());
            sendIntent.setType("vnd.android-dir/mms-sms");
            This.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(This, "SMS failed, please try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    private void setFonts() {

        Global.changeFonts(This,"RobotoCondensed-Regular.ttf",tvMail,tvSMS,tvCallRadio,tvSendPic,tvRecord);
    }


}
