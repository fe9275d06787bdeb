package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ sign-in SDK (a sign-in service, not rebuilt here): LoginActivity
 * only declares a field of this type and never uses it.
 */
public class Tencent {
}
