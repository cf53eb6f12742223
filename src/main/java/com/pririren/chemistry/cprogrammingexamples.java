/*
 * Lists the content titles from ContentIndex.getMenus in a one-column grid and opens the chosen
 * one in Webview_Activity, passing its row index as "POS". Each row click runs the same
 * interstitial gate as the home screen and then calls finish(), so the list leaves the stack and
 * Webview_Activity starts it again on back.
 */
package com.pririren.chemistry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.AdsHelper;
import ads.InterstitialAdManager;

import z1.j_2;

public class cprogrammingexamples extends AppCompatActivity {
    public InterstitialAdManager adManager;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    ContentIndex contentIndex = ContentIndex.getInstance();

    /**
     * Binds each title string to the row's img1 view. An adapter position is also the index into
     * the "files" array.
     */
    public class ExampleListAdapter extends RecyclerView.Adapter<ExampleListAdapter.ItemViewHolder> {
        /**
         * Replaced in the constructor by the caller's list, kept by reference.
         */
        private ArrayList<String> items = new ArrayList<>();
        private Context context;

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // The click listener is set on titleView, not on the whole row view.
                this.titleView = itemView.findViewById(R.id.img1);

                this.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same interstitial gate as MainActivity. The page opens once the ad is
                        // dismissed or fails to show, and finish() below closes this list.
                        if (InterstitialAdManager.interstitialAd != null && InterstitialAdManager.adReady) {
                            try {
                                InterstitialAdManager.interstitialAd.d(cprogrammingexamples.this);
                                InterstitialAdManager.interstitialAd.b(new j_2() {
                                    @Override
                                    public void b() {
                                        super.b();
                                        // Clearing adReady keeps later clicks off this ad until
                                        // adReady is set true again.
                                        InterstitialAdManager.adReady = false;

                                        adManager.reloadAd(getApplicationContext());
                                        try {
                                            Intent webviewIntent = new Intent(v.getContext(), Webview_Activity.class);
                                            // getAdapterPosition() is the holder's position, used as the index into
                                            // files.
                                            webviewIntent.putExtra("POS", ItemViewHolder.this.getAdapterPosition());
                                            // FLAG_ACTIVITY_NEW_TASK is required because context
                                            // is the application context, not an activity.
                                            webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(webviewIntent);
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    @Override
                                    public void c(z1.a_2 adError) {
                                        super.c(adError);
                                        InterstitialAdManager.adReady = false;
                                        try {
                                            Intent webviewIntent = new Intent(v.getContext(), Webview_Activity.class);
                                            webviewIntent.putExtra("POS", ItemViewHolder.this.getAdapterPosition());
                                            webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            context.startActivity(webviewIntent);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Reached when d or b throws; the page opens straight away without
                                // the ad.
                                try {
                                    Intent webviewIntent = new Intent(v.getContext(), Webview_Activity.class);
                                    webviewIntent.putExtra("POS", ItemViewHolder.this.getAdapterPosition());
                                    webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(webviewIntent);
                                } catch (Exception ignored) {
                                }
                            }
                        }else{
                            try {
                                Intent webviewIntent = new Intent(v.getContext(), Webview_Activity.class);
                                webviewIntent.putExtra("POS", ItemViewHolder.this.getAdapterPosition());
                                webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(webviewIntent);
                            } catch (Exception ignored) {
                            }
                        }
                        // finish() runs as soon as the gate is set up, not after the callback, so
                        // a later launch from the callback goes through the stored application
                        // context rather than this activity.
                        finish();
                    }
                });
            }

            @Override
            public void onClick(View v) {

            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.titleView.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * context is the application context passed in onCreate. It is used only to start
         * Webview_Activity.
         */
        public ExampleListAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }
    }

    /**
     * Same steps as onBackPressed: dismiss the progress dialog if it is showing, then finish.
     */
    public void BackPressed(View view) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is dismissed first so it is not left attached to a window that is
        // closing.
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cprogrammingexamples);
        new AdsHelper();
        adManager = new InterstitialAdManager();
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please Wait...");
        initViews();
        this.recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays rows out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // The menus are read once, at creation, so MainActivity must already have loaded
        // ContentIndex. A failed load gives an empty list and no rows.
        this.recyclerView.setAdapter(new ExampleListAdapter(getApplicationContext(), contentIndex.getMenus()));
    }

    private void initViews() {
        this.recyclerView = findViewById(R.id.recyclerview);
        this.getResources().getStringArray(R.array.array_items);
    }
}
