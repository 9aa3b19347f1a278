/*
 * Stand-in for ethanhua Skeleton, which no registry here serves: a placeholder ("skeleton") shown in
 * place of content until it has loaded.
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
