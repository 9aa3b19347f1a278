/*
 * Builds the four bottom-bar tab items for an activity, either from icons downloaded as a zip and
 * unpacked under a tag, or from built-in drawable resources. detectUpdate compares the cached
 * remote icon config's zip tag with the tag of the locally stored TabbarData, and when they differ
 * or local data is invalid it starts a download. Completion unzips on the shared thread pool,
 * builds and saves new TabbarData, deletes the previous tag's directory and reloads. loadTabItems
 * and loadItems build the list off the main thread, fall back to defaults when dynamic icons are
 * off, invalid or incomplete, and deliver it to the callback through a handler bound to the
 * constructing thread's looper.
 */
package com.fenterel.client.util.tabbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.fenterel.client.R;
import com.fenterel.client.bean2.TabBarIconBean;
import com.fenterel.client.util.BitmapUtil;
import com.fenterel.client.util.Directory;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.Zip;
import com.fenterel.client.util.gson.GsonHelper;
import com.fenterel.client.util.sharedPreference.SpManager;
import com.fenterel.client.util.tabbar.drawable.BottomBarIconBitmapDrawable;
import com.fenterel.client.util.tabbar.drawable.IBottomBarIconDrawable;
import com.fenterel.client.util.tabbar.drawable.MyGifDrawable;
import com.fenterel.client.widget.BottomBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Instances hold per-activity state: the handler, the density and the callback are shared by the
 * download path and the load path.
 */
public class TabbarHelper {

    // 默认样式
    private static final int[] ICONS_DEFAULT = new int[]{
            R.drawable.bottom_bar_home_icon_nor,
            R.drawable.bottom_bar_discovery_icon_nor,
            R.drawable.ic_bottom_bar_xx_uncheck,
            R.drawable.bottom_bar_me_icon_nor,
    };

    /**
     * Resource and text arrays are parallel, indexed by tab position 0 to 3, so each must keep at
     * least four entries in the same tab order.
     */
    private static final int[] ICONS_SELECTED = new int[]{
            R.drawable.bottom_bar_home_icon_sel,
            R.drawable.bottom_bar_discovery_icon_sel,
            R.drawable.ic_bottom_bar_xx_check,
            R.drawable.bottom_bar_me_icon_sel,
    };

    // 缩小样式
    private static final int[] ICONS_SCROLL = new int[]{
            R.drawable.bottom_bar_home_icon_sel,
            R.drawable.bottom_bar_discovery_icon_sel,
            R.drawable.ic_bottom_bar_xx_check,
            R.drawable.bottom_bar_me_icon_sel,
    };
    /**
     * Tab labels by position; index 1 is also read when the preference flag in loadItems is off.
     */
    private static final int[] TEXTS = new int[]{
            R.string.bottombar_home_text,
            R.string.bottombar_nearby_text,
            R.string.bottombar_rank_text,
            R.string.bottombar_mine_text,
    };

    /**
     * Bound to the looper of the thread that runs the constructor, so results arrive on that
     * thread; construct on the main thread if the callback touches views.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Read once at construction and passed as the target density for GIF icons.
     */
    private final int targetDensityDpi;
    private final Activity activity;
    private OnIconsLoadedCallback onIconsLoadedCallback;

    /**
     * Defaults to true; both detectUpdate and loadItems check it, so turning it off stops
     * downloads and forces default icons.
     */
    private boolean openDynamicIcon = true;

    public TabbarHelper(Activity activity) {
        this.activity = activity;
        this.targetDensityDpi = activity.getResources().getDisplayMetrics().densityDpi;
    }

    public void setOnIconsLoadedCallback(OnIconsLoadedCallback onIconsLoadedCallback) {
        this.onIconsLoadedCallback = onIconsLoadedCallback;
    }

    public void setOpenDynamicIcon(boolean openDynamicIcon) {
        this.openDynamicIcon = openDynamicIcon;
    }

    //检测是否需要更新Icon
    //true==需要更新
    //false==不需要更新
    private boolean canUpdateZip() {
        // Returns false when the remote config is invalid, true when local data is missing or
        // invalid, and otherwise true only on a tag mismatch. Example: remote tag "b" with local
        // tag "a" gives true; both "a" gives false.
        TabBarIconBean bean = TabbarCacheUtil.getTabBarIconBean();
        boolean beanValid = TabbarCheckUtil.check(bean);
        if (!beanValid) {
            return false;
        }
        String tag = bean.getZip_tag();
        TabbarData data = TabbarCacheUtil.read(activity);
        boolean dataValid = TabbarCheckUtil.check(data, true);
        //说明数据无效，能走到这里来，说明获取到的文件的tag有效，直接走下载
        if (!dataValid) {
            return true;
        }
        // 判断缓存本地的本地的图标是否需要更新
        return !TextUtils.equals(tag, data.getTag());
    }

    /**
     * Returns null when dynamic icons are off or no update is needed, otherwise whatever
     * Downloader's execute returns.
     */
    public String detectUpdate() {
        if (!openDynamicIcon) {
            Logger.d("TAB_BAR", "tabbar使用动态icon的功能被关闭了...");
            return null;
        }

        Logger.d("TAB_BAR", "检测到tabbar的icon是否有更新中...");
        boolean canUpdateZip = canUpdateZip();
        if (!canUpdateZip) {
            Logger.d("TAB_BAR", "检测到tabbar的icon无需更新...");
            return null;
        }
        Logger.d("TAB_BAR", "检测到tabbar有更新，即将开始下载...");
        // Read again here; canUpdateZip has already validated this bean.
        TabBarIconBean tabBarIconBean = TabbarCacheUtil.getTabBarIconBean();
        String zipFile = tabBarIconBean.getZip_file();
        String finalTag = tabBarIconBean.getZip_tag();
        // The zip location is derived from the tag, so each tag downloads to its own file.
        File file = TabbarFileUtil.getZipFile(activity, finalTag);
        return Downloader.url(zipFile).file(file).execute(new Downloader.OnDownloadCallback() {
            @Override
            public void onStart() {
                Logger.d("TAB_BAR", "开始下载zip文件...");
            }

            @Override
            public void onProgress(long progress) {
                Logger.d("TAB_BAR", "zip文件下载进度：" + progress);
            }

            @Override
            public void onError(Exception e) {
                // Errors are only logged; stored data and icons stay as they were, and no reload
                // is triggered.
                Logger.d("TAB_BAR", "zip文件下载出现异常：" + e.getMessage());
            }

            @Override
            public void onCompleted() {
                downloadCompleted(activity, file, finalTag);
            }
        });
    }

    /**
     * Runs the extraction on the shared pool so the download callback's thread is not blocked by
     * unzipping and bitmap decoding.
     */
    private void downloadCompleted(final Context context, final File file, final String tag) {
        Logger.d("TAB_BAR", "zip文件下载完成, 即将解压...");
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;// 使用线程池来解压
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Files are extracted into the grandparent of the zip file, with the tag
                    // passed on to Zip.UnZipFolder.
                    String path = file.getParentFile().getParent();
                    Zip.UnZipFolder(file.getPath(), path, tag);
                    Logger.d("TAB_BAR", "zip文件解压完成...");
                    Directory directory = new Directory(path);
                    // The directory listing is only logged, one line at a time, for diagnosis.
                    String listing = directory.walk();
                    String[] split = listing.split("\n");
                    for (String line : split) {
                        Logger.d("TAB_BAR", line);
                    }

                    // 删除旧的文件，保留新的文件
                    String currentTag = getCurrentTag(context);

                    // 压缩目录创建完毕，刷新一下数据列表
                    TabbarData data = createTabbarData(activity, tag);
                    // The current tag was read before saving, so it still names the previous icon
                    // directory.
                    if (data != null) {// 数据构建成功，打印它！
                        Logger.d("TAB_BAR", "动态的Icon数据：" + data.toPrintingString());
                    }

                    // 检测Icon数据的有效性
                    boolean dataValid = TabbarCheckUtil.check(data, true);
                    if (dataValid) {// 数据有效，那么先删除旧的文件，并使用新的数据
                        // Skipping the delete when tags match prevents removing the files that
                        // were just extracted under that same tag.
                        if (!TextUtils.equals(currentTag, tag)) {// 说明新旧数据的tag不同
                            TabbarFileUtil.deleteDirByTag(context, currentTag);
                        }

                        // 存储解压后的数据到本地
                        TabbarCacheUtil.save(activity, data);
                        // Data that fails validation is not saved; the reload below then still
                        // reads the old stored data.
                        Logger.d("TAB_BAR", "解压后的文件路径存储完成...");
                    }

                    // 读取数据，更新列表
                    loadItems();
                } catch (Exception e) {
                    // Any failure in unzip, build or save is swallowed here and loadItems is
                    // skipped, so no callback fires from this path.
                    e.printStackTrace();
                }
            }
        });
    }

    // 将转换用下载的数据换成本地用的图标数据
    private TabbarData createTabbarData(Context context, String tag) {
        // 获取到的配置信息
        TabBarIconBean bean = TabbarCacheUtil.getTabBarIconBean();
        // Returns null when the remote config is invalid. Otherwise it builds four items in fixed
        // order home, discovery, message, mine, matching the positions of the default arrays, with
        // file paths built from the tag, the tab key and the state name.
        boolean beanValid = TabbarCheckUtil.check(bean);
        if (!beanValid) {// 配置数据无效，直接返回
            return null;
        }

        // The tag stored here is what canUpdateZip and getCurrentTag later compare and delete by.
        TabbarData data = new TabbarData();
        data.setTag(tag);
        data.setVersion(bean.getVersion());


        // home
        ItemData home = new ItemData();
        // Paths are only computed, not checked here; whether the files exist is left to later
        // validation and decoding.
        home.defaultPath = TabbarFileUtil.getIconFilePath(context, tag, "home", "default");
        home.selectedPath = TabbarFileUtil.getIconFilePath(context, tag, "home", "selected");
        home.scrollPath = TabbarFileUtil.getIconFilePath(context, tag, "home", "scroll");
        home.text = bean.getConfigs().getHome().getText();
        home.type = bean.getConfigs().getHome().getType();
        data.getDataList().add(home);

        // discovery
        ItemData discovery = new ItemData();
        discovery.defaultPath = TabbarFileUtil.getIconFilePath(context, tag, "discovery", "default");
        discovery.selectedPath = TabbarFileUtil.getIconFilePath(context, tag, "discovery", "selected");
        discovery.scrollPath = TabbarFileUtil.getIconFilePath(context, tag, "discovery", "scroll");
        discovery.text = bean.getConfigs().getDiscovery().getText();
        discovery.type = bean.getConfigs().getDiscovery().getType();
        data.getDataList().add(discovery);

        // message
        ItemData message = new ItemData();
        message.defaultPath = TabbarFileUtil.getIconFilePath(context, tag, "message", "default");
        message.selectedPath = TabbarFileUtil.getIconFilePath(context, tag, "message", "selected");
        message.scrollPath = TabbarFileUtil.getIconFilePath(context, tag, "message", "scroll");
        message.text = bean.getConfigs().getMessage().getText();
        message.type = bean.getConfigs().getMessage().getType();
        data.getDataList().add(message);

        // mine
        ItemData mine = new ItemData();
        mine.defaultPath = TabbarFileUtil.getIconFilePath(context, tag, "mine", "default");
        mine.selectedPath = TabbarFileUtil.getIconFilePath(context, tag, "mine", "selected");
        mine.scrollPath = TabbarFileUtil.getIconFilePath(context, tag, "mine", "scroll");
        mine.text = bean.getConfigs().getMine().getText();
        mine.type = bean.getConfigs().getMine().getType();
        data.getDataList().add(mine);

        // Never empty when non-null: exactly four items are added.
        return data;
    }

    //开始在线程池加载tabbar
    public void loadTabItems() {
        // Loading decodes bitmaps, so it runs on the pool instead of the caller's thread.
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;// 无论是默认的Icon，还是更新的Icon，都是耗时操作
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadItems();
            }
        });
    }

    //开始加载Icon
    private synchronized void loadItems() {
        // Synchronized because loadTabItems and downloadCompleted can both run it on pool threads
        // at once; each run still posts its own result.
        Logger.d("TAB_BAR", "检测是否开启了动态Icon模式");
        List<BottomBar.Item> tabItems = null;
        if (openDynamicIcon) {// 动态Icon模式已开启
            Logger.d("TAB_BAR", "检测到动态Icon模式开启了");
            tabItems = loadDynamicIcon();// 加载动态Icon
        } else {
            Logger.d("TAB_BAR", "检测到动态Icon模式未开启");
        }

        // 检查当前的Icon项数据的有效性
        boolean tabItemsValid = tabItems != null && !tabItems.isEmpty();

        // 如果没有获取到动态的Icon数据，或者未开启动态Icon模式，就加载本地资源文件
        if (!tabItemsValid) {
            // Reached when dynamic mode is off, the stored data is invalid, or fewer than four
            // dynamic items passed the check.
            Logger.d("TAB_BAR", "将加载默认的Icon文件");
            tabItems = loadDefaultIcon();// 加载默认的Icon
            Logger.d("TAB_BAR", "tabItems来自资源文件: " + GsonHelper.createGson().toJson(tabItems));
        } else {// 否则显示动态Icon
            Logger.d("TAB_BAR", "tabItems来自动态文件: " + GsonHelper.createGson().toJson(tabItems));
        }

        // 检测是不是开启了msh模式，未开启时第二项使用本地资源
        if (!SpManager.Companion.getMshOpen()) {
            // 检测要加载的是第几个
            int index = 1;

            // Safe to index because both sources yield at least four items. Example: with the flag
            // off, a dynamic list keeps tabs 0, 2 and 3 but tab 1 gets the bundled icons, the
            // TEXTS[1] label and type 1.
            BottomBar.Item item = tabItems.get(index);
            item.setIconDefault(loadIcon(ICONS_DEFAULT[1]));
            item.setIconSelected(loadIcon(ICONS_SELECTED[1]));
            item.setIconScroll(loadIcon(ICONS_SCROLL[1]));
            //当前显示的名字
            item.setText(activity.getResources().getString(TEXTS[1]));
            //icon的type
            item.setType(1);

            // 将输出的item添加到集合相应的位置
            tabItems.set(index, item);
        }

        // The list is handed off to the handler's thread; it is not copied.
        postReuslt(tabItems);
    }

    //回传结果
    private void postReuslt(final List<BottomBar.Item> tabItems) {
        // The callback is read when the runnable runs, so one set after loading began still
        // receives the list, and a null callback drops it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onIconsLoadedCallback != null) {
                    onIconsLoadedCallback.onIconsLoaded(tabItems);
                }
            }
        });
    }

    //加载默认的Tabbar
    private List<BottomBar.Item> loadDefaultIcon() {
        // Always four items, all of type 1; a resource that fails to decode leaves a null icon in
        // that slot rather than dropping the item.
        Logger.d("TAB_BAR", "将加载默认的Icon文件...");
        List<BottomBar.Item> tabItems = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BottomBar.Item item = new BottomBar.Item();
            item.setIconDefault(loadIcon(ICONS_DEFAULT[i]));
            item.setIconSelected(loadIcon(ICONS_SELECTED[i]));
            item.setIconScroll(loadIcon(ICONS_SCROLL[i]));
            item.setText(activity.getResources().getString(TEXTS[i]));
            item.setType(1);
            tabItems.add(item);
        }
        Logger.d("TAB_BAR", "默认的Icon文件数据加载完成...");
        return tabItems;
    }

    //加载动态的Tabbar
    private List<BottomBar.Item> loadDynamicIcon() {
        TabbarData data = TabbarCacheUtil.read(activity);
        if (data != null) {
            Logger.d("TAB_BAR", "将加载动态的Icon文件：" + data.toPrintingString());
        }

        // Invalid stored data returns null so the caller switches to defaults.
        boolean dataValid = TabbarCheckUtil.check(data, true);
        if (!dataValid) {
            Logger.d("TAB_BAR", "动态icon文件未通过校验...");
            Logger.d("TAB_BAR", "结束动态icon文件加载...");
            return null;// 数据有问题，返回null！！！会去加载默认的Icon文件！！！
        }

        Logger.d("TAB_BAR", "动态icon文件通过校验...");
        List<BottomBar.Item> tabItems = new ArrayList<>();
        for (ItemData itemData : data.getDataList()) {
            BottomBar.Item item = new BottomBar.Item();
            item.setIconDefault(loadIcon(itemData.defaultPath));
            item.setIconSelected(loadIcon(itemData.selectedPath));
            item.setIconScroll(loadIcon(itemData.scrollPath));
            item.setText(itemData.text);
            item.setType(itemData.type);
            // Items that fail the check are skipped instead of replaced.
            boolean check_b = TabbarCheckUtil.check(item);
            if (check_b) {
                tabItems.add(item);
            }
        }
        // One bad tab voids the whole dynamic set. Example: if one icon fails to decode and three
        // items remain, this returns null and all four tabs use defaults. More than four valid
        // items are kept as they are.
        if (tabItems.size() < 4) {
            Logger.d("TAB_BAR", String.format("动态icon的数量小于tab的个数:%d", 4));
            Logger.d("TAB_BAR", "结束动态icon文件加载...");
            return null;
        }
        Logger.d("TAB_BAR", "动态icon文件数据组装完成...");
        return tabItems;
    }

    /**
     * Returns null when decoding or bounds computation throws; the content bounds are computed
     * from the drawable itself.
     */
    private Drawable loadIcon(@DrawableRes int resId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
            BottomBarIconBitmapDrawable drawable = new BottomBarIconBitmapDrawable(activity.getResources(), bitmap);
            drawable.setContentBounds(BitmapUtil.getImageContentBounds(drawable));// 设置BitmapDrawable的内容边界
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any exception, including a missing or undecodable file:
     * BitmapFactory.decodeFile then returns null and setDensity throws.
     */
    private Drawable loadIcon(String path) {
        try {
            IBottomBarIconDrawable iBottomBarIconDrawable;
            Drawable drawable;
            // The extension test is case-sensitive, so a ".GIF" file takes the bitmap branch.
            if (path.endsWith(".gif")) {
                MyGifDrawable gifDrawable = new MyGifDrawable(targetDensityDpi, 480, path);
                iBottomBarIconDrawable = gifDrawable;
                drawable = gifDrawable;

            } else {
                Bitmap decodeFile = BitmapFactory.decodeFile(path);
                // Marking the bitmap as 480 dpi makes the resource-aware drawable scale it
                // relative to the screen density, the same base the GIF branch is given.
                decodeFile.setDensity(480);
                BottomBarIconBitmapDrawable bitmapDrawable = new BottomBarIconBitmapDrawable(activity.getResources(), decodeFile);
                iBottomBarIconDrawable = bitmapDrawable;
                drawable = bitmapDrawable;
            }
            iBottomBarIconDrawable.setContentBounds(BitmapUtil.getImageContentBounds(drawable));// 设置BitmapDrawable的内容边界
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取存储在本地的数据所在的压缩包文件夹的名称(通过tag来)
    private String getCurrentTag(Context context) {
        // Returns null when nothing is stored, for example on the first download.
        TabbarData data = TabbarCacheUtil.read(context);
        if (data != null) {
            return data.getTag();
        }
        return null;
    }
}
