package com.rennonix.ga.service.mission;

import com.rennonix.ga.base.events.IEventHandler;

public interface IMissionEvent$ILadderTopLevelUpgrade extends IEventHandler {
	
	void richLevelUpgrade(int oldLv, int newLv);
	
	void charmLevelUpgrade(int oldLv, int newLv);
	
}
