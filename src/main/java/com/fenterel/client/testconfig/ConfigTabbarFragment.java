/*
 * Offers a debug panel for the bottom tab bar's cached data and icon files. One button deletes the
 * icon files through TabbarFileUtil. Another builds, off the main thread, a text dump of the
 * cached TabbarData as JSON plus a tree of the icon directory, then posts it to tabbarInfoTv. The
 * toggle picks whether .png or .gif icons are preferred. It stores that choice, rewrites each
 * cached item's paths to the preferred extension where such a file exists, saves the data and
 * refreshes the dump.
 */
package com.fenterel.client.testconfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenterel.client.R;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.util.gson.GsonHelper;
import com.fenterel.client.util.tabbar.ItemData;
import com.fenterel.client.util.tabbar.TabbarCacheUtil;
import com.fenterel.client.util.tabbar.TabbarData;
import com.fenterel.client.util.tabbar.TabbarFileUtil;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;

/**
 * 配置-底部Tabbar
 */
public class ConfigTabbarFragment extends Fragment {

    AppCompatTextView tabbarInfoTv;
    ToggleButton priorityToggleBtn;
    AppCompatButton deleteTabbarIconsBtn;
    AppCompatButton tabbarInfoBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_tabbar_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabbarInfoTv = view.findViewById(R.id.tabbarInfoTv);
        priorityToggleBtn = view.findViewById(R.id.priorityToggleBtn);
        deleteTabbarIconsBtn = view.findViewById(R.id.deleteTabbarIconsBtn);
        tabbarInfoBtn = view.findViewById(R.id.tabbarInfoBtn);

        deleteTabbarIconsBtn.setOnClickListener(v -> deleteTabbarIconsBtn());
        tabbarInfoBtn.setOnClickListener(v -> tabbarInfoBtn());
        afterViews();
   }

    void deleteTabbarIconsBtn() {
        // The toast reports only the boolean result of TabbarFileUtil.delete. The info text is not
        // refreshed here.
        boolean delete = TabbarFileUtil.delete(getActivity());
        ToastCompat.makeText(getActivity(), delete ? "已删除" : "删除失败", Toast.LENGTH_SHORT).show();
    }

    void tabbarInfoBtn() {
        // File listing and bitmap decoding run on a background thread. The text view is changed
        // only through post, which queues the update on the UI thread. When no TabbarData is
        // cached, json is null and the dump shows the word null.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                File dir = TabbarFileUtil.getRootDir(getActivity());
                String fileTree = getFileTree(dir, 1);

                TabbarData read = TabbarCacheUtil.read(getActivity());
                String json = read != null ? GsonHelper.createGson().toJson(read) : null;
                String info = String.format("保存的Json数据：\n%s \n\n文件目录：\n%s", json, fileTree);
                tabbarInfoTv.post(new Runnable() {
                    @Override
                    public void run() {
                        tabbarInfoTv.setText(info);
                    }
                });
            }
        });
    }

    void afterViews() {
        // The toggle is on only when the stored preference equals ".png". Any other value, null
        // included, turns it off. The listener is set afterwards, so onToggle does not handle this
        // initial state.
        if (TextUtils.equals(TabbarCacheUtil.getPriorImgExt(getActivity()), ".png")) {
            priorityToggleBtn.toggleOn();
        } else {
            priorityToggleBtn.toggleOff();
        }
        priorityToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                TabbarCacheUtil.setPriorImgExt(getActivity(), on ? ".png" : ".gif");

                TabbarData tabbarData = TabbarCacheUtil.read(getActivity());
                if (tabbarData != null && tabbarData.getDataList() != null) {
                    // Example: turning the toggle on changes a stored path ending in "home.gif" to
                    // "home.png" if that file exists. String.replace swaps every occurrence of the
                    // extension text in the path, not only the one at the end.
                    String fromExt = on ? ".gif" : ".png";
                    String toExt = on ? ".png" : ".gif";
                    for (ItemData itemData : tabbarData.getDataList()) {
                        // Each path switches to its sibling with the preferred extension only when
                        // that file exists on disk. Otherwise the stored path stays as it is.
                        String defaultPath = itemData.defaultPath.replace(fromExt, toExt);
                        if (new File(defaultPath).exists()){
                            itemData.defaultPath = defaultPath;
                        }
                        String selectedPath = itemData.selectedPath.replace(fromExt, toExt);
                        if (new File(selectedPath).exists()){
                            itemData.selectedPath = selectedPath;
                        }
                        String scrollPath = itemData.scrollPath.replace(fromExt, toExt);
                        if (new File(scrollPath).exists()){
                            itemData.scrollPath = scrollPath;
                        }
                    }
                }
                // The data is saved and the dump refreshed even when no path changed, so the panel
                // shows the new preference.
                TabbarCacheUtil.save(getActivity(),tabbarData);
                tabbarInfoBtn();
            }
        });
    }


    /**
     * Builds the tree recursively. A directory becomes "d:name", and each visible child goes on
     * its own line, indented four spaces per depth level and skipped if hidden. The final newline
     * is then removed. Files show as "f:name", and .png or .gif files also get their width and
     * height, or 0x0 if decoding fails. Each decoded bitmap is recycled right away. Example: a
     * directory named root holding one 48 by 48 icon.png, at depth 1, gives "d:root    \n
     * f:icon.png [48x48]".
     */
    private static String getFileTree(File file, int depth) {
        if (file.isDirectory()) {
            StringBuilder sb = new StringBuilder();
            sb.append("d:");
            sb.append(file.getName());
            File[] files = file.listFiles();
            int length = files.length;
            if (length > 0) {
                sb.append("    \n");
                for (File childs : files) {
                    if (!childs.isHidden()) {
                        for (int j = 0; j < depth; j++) {
                            sb.append("    ");
                        }
                        sb.append(getFileTree(childs, depth + 1));
                        sb.append("\n");
                    }
                }
                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        } else {
            boolean isImg = file.getPath().endsWith(".png")
                    || file.getPath().endsWith(".gif");
            if (isImg){
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                String imgSize = "0x0";
                if (bitmap != null){
                    imgSize = String.format("%dx%d",bitmap.getWidth(),bitmap.getHeight());
                    bitmap.recycle();
                }
                return "f:" + file.getName() + " ["+imgSize+"]";
            }
            return "f:" + file.getName();
        }
    }

    public static ConfigTabbarFragment newInstance() {
        return new ConfigTabbarFragment();
    }

    /**
     * Shows the fragment if it is already in the container, or else adds a new one. The
     * transaction is executed immediately.
     */
    public static void launch(FragmentActivity fragmentActivity, int containerViewId) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ConfigTabbarFragment fragment = (ConfigTabbarFragment) fragmentManager.findFragmentById(containerViewId);
        if (null == fragment) {
            fragment = ConfigTabbarFragment.newInstance();
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(containerViewId, fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
