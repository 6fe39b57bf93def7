package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.utils.BaseDataInvoker;

/**
 * Likes of comments; the comment rows send them themselves (api/comment/support).
 */
public class UpvoteCommentDataInvoker extends BaseDataInvoker {
}
