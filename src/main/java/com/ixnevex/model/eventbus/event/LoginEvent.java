package com.ixnevex.model.eventbus.event;

/**
 * Posted on the EventBus when the user signs in or out; read UserInfo for the new state.
 */
public class LoginEvent {
}
