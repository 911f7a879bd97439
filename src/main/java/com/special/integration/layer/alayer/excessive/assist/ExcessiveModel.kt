package com.special.integration.layer.alayer.excessive.assist

/** The splash page sends its reports through WelcomeApi; its model holds nothing. */
class ExcessiveModel : ExcessiveContract.Model
