/*
 * Declares an app activity that adds nothing to WBShareCallBackActivity and inherits all its
 * behaviour.
 */
package com.quadeTec.SensFit;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}
