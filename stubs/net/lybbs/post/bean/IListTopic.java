/*
 * Stand-in for the forum product's topic list entry (the product is served by no registry).
 * The bridge only casts to it.
 */
package net.lybbs.post.bean;

public interface IListTopic {
}
