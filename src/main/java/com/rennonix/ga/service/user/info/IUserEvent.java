package com.rennonix.ga.service.user.info;

public interface IUserEvent {
}
