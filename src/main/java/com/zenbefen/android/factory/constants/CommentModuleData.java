/*
 * Holds comment-module keys as public static final string literals: eight values start with
 * "attrs/" and five name comment styles. Classes that read them get the text inlined at compile
 * time, so they must be recompiled when a value changes.
 */
package com.zenbefen.android.factory.constants;

public class CommentModuleData extends ModuleData {
    public static final String showDeleteFunction = "attrs/showDeleteFunction";
    public static final String comment_zanNeedLogin = "attrs/zanNeedLogin";
    public static final String comment_should_restore = "attrs/comment_should_restore";
    public static final String showCommentFloor = "attrs/showCommentFloor";
    public static final String columnListStatusBarStyle = "attrs/columnListStatusBarStyle";
    public static final String commentStyle = "attrs/commentStyle";
    /**
     * The five style names share the CompCommentStyle prefix and differ only in the final digit, 1
     * to 5, and carry no "attrs/" prefix.
     */
    public static final String commentStyle1 = "CompCommentStyle1";
    public static final String commentStyle2 = "CompCommentStyle2";
    public static final String commentStyle3 = "CompCommentStyle3";
    public static final String commentStyle4 = "CompCommentStyle4";
    public static final String commentStyle5 = "CompCommentStyle5";

    //是否存在举报评论的权限
    public static final String comment_isExistReport = "attrs/isExistReport";
    public static final String comment_should_vote = "attrs/comment_should_vote";

}
