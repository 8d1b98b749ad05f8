package com.rennonix.ga.model.im.extend

/** A friend-match card message in a chat: its type, the chat's account, a text, both users (JSON) and the match type. */
class FindExamFriendMessage(val type: Int, val account: String, val content: String, val fromUser: String, val toUser: String, val matchType: Int) {

    companion object {
        @JvmStatic
        fun create(type: Int, account: String, content: String, fromUser: String, toUser: String, matchType: Int) =
                FindExamFriendMessage(type, account, content, fromUser, toUser, matchType)
    }
}
