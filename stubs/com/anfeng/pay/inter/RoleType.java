/*
 * Stand-in for the channel SDK's role report types.
 */
package com.anfeng.pay.inter;

public enum RoleType {
    CREATE_ROLE, ENTER_GAME, ROLE_LEVELUP
}
