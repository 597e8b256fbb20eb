/*
 * Stand-in for Google Mobile Ads' mediation extras marker (not the real SDK).
 */
package com.google.android.gms.ads.mediation

interface MediationExtrasReceiver
