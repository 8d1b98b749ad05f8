package unnamed

/** The rows of the sessions page: the name, the last message and the unread count of each session; a tapped row goes to the listener. */
class SessionListAdapter : TextRowsAdapter() {

    private var sessions: List<ChatSessionItem> = emptyList()
    private var listener: MessageTabController.OnItemClickListener? = null

    fun setSessions(sessions: List<ChatSessionItem>, listener: MessageTabController.OnItemClickListener?) {
        this.sessions = sessions
        this.listener = listener
        notifyDataSetChanged()
    }

    override fun rows(): List<CharSequence> = sessions.map { "${it.name}: ${it.lastMessage}" + if (it.unread > 0) " (${it.unread})" else "" }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        val session = sessions[position]
        holder.view.setOnClickListener { listener?.onItemClick(session) }
    }
}
