/*
 * Interface that adds nothing to OnWeiXinShareListener and only narrows the type.
 */
package cn.raldelor.libshare;

import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener;

public interface OnWxCheckArgsListener extends OnWeiXinShareListener {

}
