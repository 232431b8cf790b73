package com.velvadex.android.activity.social;

public class LikeCommentHelper {
}
