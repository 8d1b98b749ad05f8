package com.rennonix.ga.service.channel;

import com.rennonix.ga.base.events.IEventHandler;

public interface IChannelEvent {

    /** The roles (admin, super admin) of the channel's members changed. */
    interface PersonalChannelPermission extends IEventHandler {
        void onPersonalChannelPermissionChange(int channelId);
    }

    /** The subject dialog of the channel closed. */
    interface SubjectDialog extends IEventHandler {
        void onSubjectDialogDismissed(int channelId);
    }
}
