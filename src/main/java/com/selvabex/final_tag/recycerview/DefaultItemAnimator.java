package com.selvabex.final_tag.recycerview;

/**
 * The RecyclerView library's default item animations.
 */
public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
