/*
 * Shows which backend environment the app is using and lets the user switch between the presets
 * "st", "pro" and "fort" or a "custom" one built from typed-in hosts. onViewCreated binds the
 * views, attaches a validator to most host fields and then calls init. init checks the radio
 * button for AppEnvironmentManager's current environment and shows that environment as read-only
 * text or as editable fields. Picking a preset switches environment at once, while picking custom
 * only fills the fields and saveCustomBtn stores and switches to "custom". The HTTPS toggle
 * rewrites and persists the selected environment's protocol, and the proxy toggle, shown when the
 * selection maps to "pro", writes a flag through PJConfig.
 */
package com.fenterel.client.testconfig;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenterel.client.R;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.bean2.AppEnvironment;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.ToastCompat;
import com.zcw.togglebutton.ToggleButton;

/**
 * View fields stay null until onViewCreated binds them, and every helper below dereferences them,
 * so none may run earlier.
 */
public class ConfigEnvFragment extends Fragment {

    RadioGroup radioGroup;
    TextView envTv;
    LinearLayout customLayout;
    EditText apiHostEt;
    EditText apiVersionEt;
    EditText rxApiVersionEt;
    EditText webHostEt;
    EditText webHostNewEt;
    EditText xmppHostEt;
    EditText trackHostEt;
    Button saveCustomBtn;
    LinearLayout envLayout;
    RelativeLayout httpsLayout;
    ToggleButton httpsToggleBtn;
    RelativeLayout proxyLayout;
    ToggleButton proxyToggleBtn;

    /**
     * Written only by saveCustomBtn from the trimmed field text; the same-named locals and
     * parameters elsewhere shadow these fields.
     */
    private String apiHost;
    private String apiVersion;
    private String rxApiVersion;
    private String webHost;
    private String webHostNew;
    private String xmppHost;
    private String trackHost;


    public ConfigEnvFragment() {
        // Required empty public constructor
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.config_env_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All lookups must finish before the watchers are added and afterViews runs, since both
        // dereference these fields.
        radioGroup = view.findViewById(R.id.radioGroup);
        envTv = view.findViewById(R.id.envTv);
        customLayout = view.findViewById(R.id.customLayout);
        apiHostEt = view.findViewById(R.id.apiHostEt);
        apiVersionEt = view.findViewById(R.id.apiVersionEt);
        rxApiVersionEt = view.findViewById(R.id.rxApiVersionEt);
        webHostEt = view.findViewById(R.id.webHostEt);
        webHostNewEt = view.findViewById(R.id.webHostNewEt);
        xmppHostEt = view.findViewById(R.id.xmppHostEt);
        trackHostEt = view.findViewById(R.id.trackHostEt);
        saveCustomBtn = view.findViewById(R.id.saveCustomBtn);
        envLayout = view.findViewById(R.id.envLayout);
        httpsLayout = view.findViewById(R.id.httpsLayout);
        httpsToggleBtn = view.findViewById(R.id.httpsToggleBtn);
        proxyLayout = view.findViewById(R.id.proxyLayout);
        proxyToggleBtn = view.findViewById(R.id.proxyToggleBtn);


        // Each watcher checks its own field, and enabling the save button re-checks them all. Filling the fields with setText also fires
        // these, so they re-run in order and trackHostEt's check runs last. rxApiVersionEt has no
        // watcher, so it may stay empty.
        apiHostEt .addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work; the other two callbacks are required by TextWatcher
            // and left empty.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                apiHostEtAfterTextChanged();
            }
        });
        apiVersionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                apiVersionEtAfterTextChanged();
            }
        });
        webHostEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                webHostEtAfterTextChanged();
            }
        });
        webHostNewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                webHostNewEtAfterTextChanged();
            }
        });
        xmppHostEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                xmppHostEtAfterTextChanged();
            }
        });
        trackHostEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                trackHostEtAfterTextChanged();
            }
        });
        // Registering a click listener makes a view clickable, so this must come before any
        // validator marks the button unclickable.
        saveCustomBtn.setOnClickListener(v -> saveCustomBtn());

        // Must run after the watchers are attached so that the setText calls it triggers in
        // showCustomInfo validate the pre-filled custom values.
        afterViews();
    }

    void apiHostEtAfterTextChanged() {
        String apiHost = apiHostEt . getText() . toString() . trim();
        if(TextUtils.isEmpty(apiHost) || !(apiHost.startsWith("http://") || apiHost.startsWith("https://"))) {
            customBtnUnenalbe("ApiHost不合法！！！");
        }else {
            customBtnEnable();
        }
    }

    /**
     * Requires only non-blank text after trimming; no format is checked.
     */
    void apiVersionEtAfterTextChanged() {
        String apiVersion = apiVersionEt.getText().toString().trim();
        if(TextUtils.isEmpty(apiVersion)) {
            customBtnUnenalbe("ApiVersion不合法！！！");
        }else {
            customBtnEnable();
        }
    }

    /**
     * Same scheme rule as the API host.
     */
    void webHostEtAfterTextChanged() {
        String webHost = webHostEt.getText().toString().trim();
        if(TextUtils.isEmpty(webHost) || !(webHost.startsWith("http://") || webHost.startsWith("https://"))) {
            customBtnUnenalbe("WebHost不合法！！！");
        }else {
            customBtnEnable();
        }
    }

    /**
     * Same scheme rule as the API host.
     */
    void webHostNewEtAfterTextChanged() {
        String webHostNew = webHostNewEt.getText().toString().trim();
        if(TextUtils.isEmpty(webHostNew) || !(webHostNew.startsWith("http://") || webHostNew.startsWith("https://"))) {
            customBtnUnenalbe("WebHostNew不合法！！！");
        }else {
            customBtnEnable();
        }
    }

    /**
     * No scheme is required here, matching saveCustomBtn, which stores this value without
     * stripping anything.
     */
    void xmppHostEtAfterTextChanged() {
        String xmppHost = xmppHostEt.getText().toString().trim();
        if(TextUtils.isEmpty(xmppHost)) {
            customBtnUnenalbe("XmppHost不合法！！！");
        }else {
            customBtnEnable();
        }
    }

    /**
     * No scheme is required, yet saveCustomBtn still strips one if it is present.
     */
    void trackHostEtAfterTextChanged() {
        String trackHost = trackHostEt.getText().toString().trim();
        if (TextUtils.isEmpty(trackHost)) {
            customBtnUnenalbe("TrackHost不合法！！！");
        } else {
            customBtnEnable();
        }
    }

    /**
     * Runs from the save button's click listener; validators block it by making the button
     * unclickable while any checked field fails.
     */
    void saveCustomBtn() {
        apiHost = apiHostEt.getText() . toString() .trim();
        apiVersion = apiVersionEt.getText().toString().trim();
        rxApiVersion = rxApiVersionEt.getText().toString().trim();
        webHost = webHostEt.getText().toString().trim();
        webHostNew = webHostNewEt.getText().toString().trim();
        xmppHost = xmppHostEt.getText().toString().trim();
        trackHost = trackHostEt.getText().toString().trim();

        // Builds a fresh environment named "custom" rather than editing a stored one.
        AppEnvironment environment = new AppEnvironment();
        environment.setName("custom");
        environment.setApiHost(apiHost.replace("http://", "").replace("https://", "").replaceAll("/$", ""));
        environment.setRxApiVersion(rxApiVersion);
        environment.setWebHost(webHost.replace("http://", "").replace("https://", "").replaceAll("/$", ""));
        environment.setWebHostNew(webHostNew.replace("http://", "").replace("https://", "").replaceAll("/$", ""));
        // The XMPP host is stored exactly as typed, without stripping a scheme.
        environment.setXmppHost(xmppHost);
        environment.setProtocol(httpsToggleBtn.isToggleOn() ? "https" : "http");
        environment.setTrackHost(trackHost.replace("http://", "").replace("https://", "").replaceAll("/$", ""));
        // getActivity() is null once the fragment is detached, so these calls assume the fragment
        // is still attached.
        AppEnvironmentManager.putEnvironment(getActivity(), "custom", environment);
        AppEnvironmentManager.switchEnvironment(getActivity(), "custom");
        ToastCompat.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();

    }

    void afterViews() {
        init();
    }

    /**
     * Any stored name other than "st", "pro" or "fort", including "custom", selects the custom
     * button and the editable layout.
     */
    private void init() {
        AppEnvironment environment = AppEnvironmentManager.getCurrent();
        String env = environment.getName();
        boolean isCustom = false;
        @IdRes
        int radioId = 0;
        switch (env) {
            case "st":
                radioId = R.id.testRadioButton;
                break;
            case "pro":
                radioId = R.id.proRadioButton;
                break;
            case "fort":
                radioId = R.id.fortRadioButton;
                break;
            default:
                radioId = R.id.customRadioButton;
                isCustom = true;
                break;
        }

        // Runs before the change listener is attached, so checking the button here does not switch
        // environment again.
        updateViewData(radioId, isCustom, environment);

        // updateViewData inside this listener checks the already-selected id, and RadioGroup does
        // not fire again for an unchanged selection, so there is no recursion.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.testRadioButton: {
                        AppEnvironment environment = AppEnvironmentManager.get("st");
                        updateViewData(checkedId, false, environment);
                        // Preset choices switch the active environment immediately and show
                        // read-only text.
                        AppEnvironmentManager.switchEnvironment(getActivity(), "st");
                        break;
                    }
                    case R.id.proRadioButton: {
                        AppEnvironment environment = AppEnvironmentManager.get("pro");
                        updateViewData(checkedId, false, environment);
                        AppEnvironmentManager.switchEnvironment(getActivity(), "pro");
                        break;
                    }
                    case R.id.fortRadioButton: {
                        AppEnvironment environment = AppEnvironmentManager.get("fort");
                        updateViewData(checkedId, false, environment);
                        AppEnvironmentManager.switchEnvironment(getActivity(), "fort");
                        break;
                    }
                    // Custom only fills the editable fields from the stored "custom" entry, or
                    // from a copy of the current environment when none exists; nothing is switched
                    // until save or the HTTPS toggle.
                    case R.id.customRadioButton: {
                        AppEnvironment environment = AppEnvironmentManager.get("custom");
                        if(environment == null) {
                            environment = getDefaultCustomEnvironment();
                        }
                        updateViewData(checkedId, true, environment);
                    }
                }
            }
        });
    }

    /**
     * The radio check must come first because changeHttpsState and changeProxyState read the
     * checked button to decide which environment they describe; both branches pass the fixed "V67"
     * as API version.
     */
    private void updateViewData(@IdRes int radionId, boolean isCustom, AppEnvironment environment) {
        radioGroup.check(radionId);
        if (isCustom) {
            showCustomLayout(true);
            changeHttpsState();
            changeProxyState();
            // Each setText fires that field's watcher, so the save button's label and clickability
            // end up matching these pre-filled values.
            showCustomInfo(environment.getBaseApiUrl(), "V67", environment.getRxApiVersion(),
                    environment.getBaseWebUrl(), environment.getBaseWebNewUrl(), environment.getXmppHost(), environment.getBaseTrackUrl());
        } else {
            showCustomLayout(false);
            changeHttpsState();
            changeProxyState();

            envTv.setText(format(environment.getBaseApiUrl(), "V67", environment.getRxApiVersion(),
                    environment.getBaseWebUrl(), environment.getBaseWebNewUrl(), environment.getXmppHost(), environment.getBaseTrackUrl()));
        }
    }

    /**
     * Copies hosts, RX API version, protocol and track host from the current environment into a
     * new object whose name is left unset, so edits to the copy do not touch the current entry.
     */
    private AppEnvironment getDefaultCustomEnvironment() {
        // 这样可以获取到默认环境
        AppEnvironment current = AppEnvironmentManager.getCurrent();
        AppEnvironment environment = new AppEnvironment();
        environment.setApiHost(current.getApiHost());
        environment.setRxApiVersion(current.getRxApiVersion());
        environment.setWebHost(current.getWebHost());
        environment.setWebHostNew(current.getWebHostNew());
        environment.setXmppHost(current.getXmppHost());
        environment.setProtocol(current.getProtocol());
        environment.setTrackHost(current.getTrackHost());
        return environment;
    }

    /**
     * Hides the HTTPS row for "st"; otherwise sets the toggle from the selected environment's
     * protocol and attaches a listener on every call.
     */
    private void changeHttpsState() {
        String env = getEnvName(radioGroup.getCheckedRadioButtonId());
        if(TextUtils.equals(env, "st")) {
            httpsLayout.setVisibility(View.GONE);
        }else {
            httpsLayout.setVisibility(View.VISIBLE);
            AppEnvironment environment = AppEnvironmentManager.get(env);
            if (environment == null) {
                // 如果没有自定义环境的话, 以当前环境做默认的自定义环境
                environment = getDefaultCustomEnvironment();
            }
            if (TextUtils.equals(environment.getProtocol(), "https")) {
                httpsToggleBtn.setToggleOn();
            } else {
                httpsToggleBtn.setToggleOff();
            }
            httpsToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    // The selection is read again at toggle time instead of being captured, so the
                    // toggle acts on whichever button is checked at that moment.
                    @IdRes int checkedId = radioGroup.getCheckedRadioButtonId();
                    String env = getEnvName(checkedId);
                    AppEnvironment environment = AppEnvironmentManager.get(env);
                    if (environment == null) {
                        environment = getDefaultCustomEnvironment();
                    }
                    // The fetched entry or fallback copy is updated, stored under the selected key
                    // and made active, so toggling HTTPS on the custom screen also activates
                    // "custom" without pressing save.
                    environment.setProtocol(on ? "https" : "http");
                    AppEnvironmentManager.putEnvironment(getActivity(), env, environment);
                    AppEnvironmentManager.switchEnvironment(getActivity(), env);

                    // For custom the fields are rewritten, which re-runs the validators; other
                    // environments refresh the text block instead.
                    if (TextUtils.equals(env, "custom")) {
                        showCustomInfo(environment.getBaseApiUrl(), "V67",
                                environment.getRxApiVersion(), environment.getBaseWebUrl(), environment.getBaseWebNewUrl(),
                                environment.getXmppHost(), environment.getBaseTrackUrl());
                    } else {
                        envTv.setText(format(environment.getBaseApiUrl(), "V67",
                                environment.getRxApiVersion(), environment.getBaseWebUrl(), environment.getBaseWebNewUrl(),
                                environment.getXmppHost(), environment.getBaseTrackUrl()));
                    }


                }
            });
        }
    }

    /**
     * Exactly one of the two layouts is visible at a time.
     */
    private void showCustomLayout(boolean isCustom) {
        envLayout.setVisibility(isCustom ? View.GONE : View.VISIBLE);
        customLayout.setVisibility(isCustom ? View.VISIBLE : View.GONE);
    }

    private void showCustomInfo(String apiHost, String apiVersion, String rxApiVersion, String webHost,
                                String webHostNew, String xmppHost, String trackHost) {
        apiHostEt.setText(apiHost);
        apiVersionEt.setText(apiVersion);
        rxApiVersionEt.setText(rxApiVersion);
        webHostEt.setText(webHost);
        webHostNewEt.setText(webHostNew);
        xmppHostEt.setText(xmppHost);
        trackHostEt.setText(trackHost);
    }

    /**
     * One field passing is not enough: it re-checks all fields and shows the first failure
     * instead, so a valid ApiHost with an empty XmppHost leaves the XmppHost warning on the
     * button.
     */
    private void customBtnEnable() {
        String warn = firstInvalidField();
        if (warn != null) {
            customBtnUnenalbe(warn);
            return;
        }
        saveCustomBtn.setText("保存自定义环境");
        saveCustomBtn.setClickable(true);
    }

    /**
     * Does not trim; every caller trims first.
     */
    private static boolean isHttpUrl(String s) {
        return !TextUtils.isEmpty(s) && (s.startsWith("http://") || s.startsWith("https://"));
    }

    /**
     * Checks in a fixed order (API host, API version, web host, new web host, XMPP, track) and
     * returns the first warning, or null when all pass; the RX API version is never checked, so it
     * may be empty.
     */
    private String firstInvalidField() {
        if (!isHttpUrl(apiHostEt.getText().toString().trim())) return "ApiHost不合法！！！";
        if (TextUtils.isEmpty(apiVersionEt.getText().toString().trim())) return "ApiVersion不合法！！！";
        if (!isHttpUrl(webHostEt.getText().toString().trim())) return "WebHost不合法！！！";
        if (!isHttpUrl(webHostNewEt.getText().toString().trim())) return "WebHostNew不合法！！！";
        if (TextUtils.isEmpty(xmppHostEt.getText().toString().trim())) return "XmppHost不合法！！！";
        if (TextUtils.isEmpty(trackHostEt.getText().toString().trim())) return "TrackHost不合法！！！";
        return null;
    }

    /**
     * The warning replaces the button label and the button stops taking clicks until
     * customBtnEnable restores both.
     */
    private void customBtnUnenalbe(String warn) {
        saveCustomBtn.setText(warn);
        saveCustomBtn.setClickable(false);
    }

    /**
     * getEnvName maps any unmatched id, such as -1 when nothing is checked, to "pro", so that case
     * also shows the proxy row.
     */
    private void changeProxyState() {
        String env = getEnvName(radioGroup.getCheckedRadioButtonId());

        if (TextUtils.equals(env, "pro")) {
            proxyLayout.setVisibility(View.VISIBLE);
            if (AppEnvironmentManager.get(env) == null) {
                getDefaultCustomEnvironment();
            }

            proxyToggleBtn.setEnabled(true);
            // The toggle shows PJConfig's proxy flag no matter which environment entry exists, and
            // toggling only writes that flag.
            if(PJConfig.enableProxy(getActivity())) {
                proxyToggleBtn.setToggleOn();
            }else {
                proxyToggleBtn.setToggleOff();
            }
            proxyToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    PJConfig.setEnableProxy(getActivity(), on);
                }
            });
        } else {
            proxyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one labelled line per value, each ending in a newline, for the read-only text view;
     * TrackHost uses an ASCII colon and space where the others use a full-width colon.
     */
    private String format(String apiHostUrl, String version, String rxApiVersion,
                          String webHostUrl, String webHostNewUrl,
                          String xmppHost, String trackHost) {
        StringBuffer sb = new StringBuffer();
        sb.append("ApiHost：").append(apiHostUrl).append("\n")
                .append("ApiVersion：").append(version).append("\n")
                .append("RxApiVersion：").append(rxApiVersion).append("\n")
                .append("WebHost：").append(webHostUrl).append("\n")
                .append("WebHostNew：").append(webHostNewUrl).append("\n")
                .append("XmppHost：").append(xmppHost).append("\n")
                .append("TrackHost: ").append(trackHost).append("\n");
        return sb.toString();
    }

    public static ConfigEnvFragment newInstance() {
        return new ConfigEnvFragment();
    }

    /**
     * Reuses whatever fragment already sits in the container, showing it if it is added and adding
     * it otherwise; commitAllowingStateLoss permits running after state is saved, and
     * executePendingTransactions applies the transaction synchronously.
     */
    public static void launch(@NonNull FragmentActivity fragmentActivity, int containerId) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ConfigEnvFragment fragment = (ConfigEnvFragment) fm.findFragmentById(containerId);
        if (fragment == null) {
            fragment = ConfigEnvFragment.newInstance();
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Reverse of init's name mapping, except that any unmatched id falls back to "pro".
     */
    private String getEnvName(@IdRes int radioId) {
        switch (radioId) {
            case R.id.testRadioButton:
                return "st";
            case R.id.fortRadioButton:
                return "fort";
            case R.id.customRadioButton:
                return "custom";
            default:
                return "pro";
        }
    }
}
