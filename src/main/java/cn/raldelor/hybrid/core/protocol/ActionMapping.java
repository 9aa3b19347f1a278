/*
 * Builds a lookup from "moduleKey/funcKey" strings, as sent by the page, to Action entries that
 * name the class and method to call. The constructor parses every route section of one config
 * JSON. A second pass rewrites each action whose module key has no dot by following an alias node
 * elsewhere in the same config. Hybrid creates one instance per config file and reads it through
 * getAction and getModules.
 */
package cn.raldelor.hybrid.core.protocol;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * action映射管理器
 */
public class ActionMapping {
    //class name/method，对应Action实体
    private ArrayMap<String, Action> mapping = new ArrayMap<>();
    //所有的nv_module
    private List<String> modules = new ArrayList<>();
    /**
     * Kept after parsing because redirectAction walks the same route sections again to resolve
     * aliases.
     */
    private JSONObject configObj;

    /**
     * Parsing runs here, so getAction and getModules are ready as soon as the object exists.
     */
    ActionMapping(JSONObject configObj) {
        this.configObj = configObj;
        init();
    }

    /**
     * 初始化action路由配置
     */
    private void init() {
        Iterator<String> iterator = configObj.keys();
        //noinspection JavaDoc
        /**
         * forEach
         * moduleKey:h5传的key
         * nv_module:模块名
         * 一个模块下的所有func_route
         */
        while (iterator.hasNext()) {
            String moduleKeyName = iterator.next();
            // Only keys named route or ending in _route are scanned, so other top-level entries
            // such as version or jsCallBack are ignored.
            if (!Hybrid.isRouteKey(moduleKeyName)) {
                continue;
            }
            JSONObject routeNodeObj = configObj.optJSONObject(moduleKeyName);
            if (routeNodeObj == null) {
                continue;
            }
            Iterator<String> keys = routeNodeObj.keys();
            while (keys.hasNext()) {
                // moduleKey is the module name the page sends. Its node needs a non-empty
                // nv_module and a func_route object, or the whole module is skipped and left out
                // of modules.
                String moduleKey = keys.next();
                JSONObject moduleNode = routeNodeObj.optJSONObject(moduleKey);
                String module = moduleNode.optString("nv_module");
                if (TextUtils.isEmpty(module)) {
                    continue;
                }
                JSONObject funcNode = moduleNode.optJSONObject("func_route");
                if (funcNode == null) {
                    continue;
                }
                Iterator<String> funcKeys = funcNode.keys();
                if (funcKeys == null) {
                    continue;
                }
                //noinspection JavaDoc
                /**
                 * forEach
                 * funcKey:h5传的method
                 * funcObj:配置表
                 * moduleKey:h5传的sdk模块名称
                 * module:实际模块名
                 * func:方法名
                 */
                while (funcKeys.hasNext()) {
                    String funcKey = funcKeys.next();
                    if (TextUtils.isEmpty(funcKey)) {
                        continue;
                    }
                    // A func_route value is either a plain string method name that inherits the
                    // module's nv_module, or an object with its own nv_module and nv_func. For
                    // example, "close": "closePage" yields method closePage, while "open":
                    // {"nv_module": "a.b.Nav", "nv_func": "open"} targets a.b.Nav.
                    JSONObject funcObj = funcNode.optJSONObject(funcKey);
                    String func;
                    String funcModule = module;
                    // 方法配置为对象时，单独指定模块和方法名
                    if (funcObj != null) {
                        // This sets the module for this funcKey only; the funcKeys that follow
                        // keep the module's own nv_module.
                        funcModule = funcObj.optString("nv_module");
                        func = funcObj.optString("nv_func");
                    } else {
                        func = funcNode.optString(funcKey);
                    }
                    // Entries whose method name resolves to empty get no Action, so getAction
                    // returns null for them.
                    if (TextUtils.isEmpty(func)) {
                        continue;
                    }
                    // json中每个模块下的方法名
                    String methodKey = moduleKey + "/" + funcKey;
                    // 该方法对应的类和方法名
                    Action action = new Action(moduleKey, funcKey, funcModule, func);
                    // If two route sections define the same moduleKey and funcKey, the Action
                    // iterated later replaces the earlier one under that key.
                    mapping.put(methodKey, action);
                }
                // A module is listed once even when it appears in several route sections. It is
                // listed even when none of its functions produced an Action.
                if (!modules.contains(moduleKey)) {
                    modules.add(moduleKey);
                }
            }
        }
        // 模块名不是完整类名的action，重定向到对应的路由配置
        for (Map.Entry<String, Action> actionEntry : mapping.entrySet()) {
            Action action = actionEntry.getValue();
            // A module key like "app" rather than a full class name is resolved through
            // redirectAction. Redirection is one level only: the rewritten values are not checked
            // again.
            if (!action.getModuleKey().contains(".")) {
                redirectAction(action);
            }
        }
    }

    /**
     * 对应内部路由
     */
    private void redirectAction(Action action) {
        // Looks in each route section for a module node named by the action's current module key;
        // for example, module key "app" finds route.app. That node's nv_module becomes the new
        // module key, and its func_route entry under the action's method key becomes the new
        // method key. The first matching section wins, and the action stays stored under its
        // original lookup key.
        Iterator<String> iterator = configObj.keys();
        while (iterator.hasNext()) {
            String moduleKeyName = iterator.next();
            if (!Hybrid.isRouteKey(moduleKeyName)) {
                continue;
            }
            JSONObject routeNodeObj = configObj.optJSONObject(moduleKeyName);
            if (routeNodeObj == null) {
                continue;
            }
            JSONObject aliasNode = routeNodeObj.optJSONObject(action.getModuleKey());
            if (aliasNode == null) {
                continue;
            }
            String alias = aliasNode.optString("nv_module");
            if (TextUtils.isEmpty(alias)) {
                continue;
            }
            JSONObject funcNode = aliasNode.optJSONObject("func_route");
            if (funcNode == null) {
                continue;
            }
            String directRoute = funcNode.optString(action.getMethodKey());
            if (TextUtils.isEmpty(directRoute)) {
                continue;
            }
            action.setModuleKey(alias);
            action.setMethodKey(directRoute);
            break;
        }
    }

    /**
     * 根据moduleKey/methodKey获取具体的moduleName/methodName
     */
    public Action getAction(String moduleKey, String methodKey) {
        // Builds the same "module/method" key used in init, so ("app", "close") becomes
        // "app/close". A null part is appended as the text "null" and simply misses.
        String key = new StringBuilder().append(moduleKey).append("/").append(methodKey).toString();
        return mapping.get(key);
    }

    /**
     * 获取当前action mapping 支持的module列表
     */
    public List<String> getModules() {
        // Returns the internal list itself, so changes made by callers alter this mapping's module
        // list.
        return modules;
    }
}
