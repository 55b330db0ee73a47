/*
 * Holds the integer codes and shared empty arrays that the rest of the game passes between its
 * parts: engine events, callbacks from third-party services, analytics events, and enumerations
 * for rendering, text, images, input, sound, platforms and build modes. Each code is a public
 * static final int with a constant initializer, so the Java compiler inlines its value into every
 * class that reads it, and changing a number here needs those classes rebuilt too. Groups reuse
 * the same numbers, so a value only means something together with the group it came from.
 */
package com.evrevan.game;

/**
 * Every member is static, so callers read MConstants.NAME directly and no instance carries any
 * state.
 */
public class MConstants {
	/**
	 * Zero-length arrays, one per element type, so a caller with no booleans, floats, strings or
	 * ints to pass can hand over a non-null array of length 0 instead of null. A single instance
	 * can be shared by all callers because an empty array has no elements to overwrite. The fields
	 * are not final, so a reader gets whichever array is assigned to them when it reads.
	 */
	public static boolean[] _defaultBooleanParams 	      = new boolean[0];
	public static float[]	_defaultFloatParams 		  = new float[0];
	public static String[]  _defaultStringParams		  = new String[0];
	public static int[]     _defaultIntParams  			  = new int[0];

	//Key
	public static final int	KEY_NULL					= 0;

	//EventTypes
	public static final int M_EVENT_NULL                					=0;
	/**
	 * M_EVENT_NULL is 0 and the engine events run without gaps from 1 to 21; the values 22 to 62
	 * belong to the MEXT extension codes below, so engine and extension events share one integer
	 * range without colliding.
	 */
	public static final int M_EVENT_ON_UNICHAR          				=1;
	public static final int M_EVENT_ON_SCROLL           				=2;
	public static final int M_EVENT_UPDATE_CONTEXT     					=3;
	public static final int M_EVENT_ON_LAUNCH_OPTIONS   				=4;
	public static final int M_EVENT_ON_LAUNCH_SHORTCUT  				=5;
	public static final int M_EVENT_ON_LOW_MEMORY       				=6;
	public static final int M_EVENT_ON_ORIENTATION      				=7;
	public static final int M_EVENT_ON_MOTION           				=8;
	public static final int M_EVENT_ON_ALERT_BUTTON						=9;
	public static final int M_EVENT_ON_SAVED_PHOTO						=10;
	public static final int M_EVENT_ON_MULTIGESTURE						=11;
	public static final int M_EVENT_ON_COMPASS							=12;
	public static final int M_EVENT_ON_NETWORK_CONNECTED				=13;
	public static final int M_EVENT_ON_NETWORK_RECHABILITY_STATUS		=14;
	public static final int M_EVENT_ON_UPDATE_APP						=15;
	public static final int M_EVENT_ON_VIDEO_AD_COMPLETED				=16;
	public static final int M_EVENT_ON_VIDEO_AD_SKIPPED					=17;
	public static final int M_EVENT_ON_VIDEO_AD_CANCELED				=18;
	public static final int M_EVENT_PAUSE_ENGINE              			=19;
	public static final int M_EVENT_RESUME_ENGINE             			=20;
	public static final int M_EVENT_GOTO_MAIN_MENU             			=21;

	/**
	 * Store and download events resume at 63, directly after MEXT_GAMECENTER_ON_LOGIN at 62, which
	 * keeps the combined event space contiguous from 0 to 71.
	 */
	public static final int M_EVENT_PURCHASE_SUCCEEDED					=63;
	public static final int M_EVENT_RESTORE_NOT_FOUND					=64;
	public static final int M_EVENT_RESTORE_SUCCEEDED					=65;
	public static final int M_EVENT_PURCHASE_CANCELED					=66;
	public static final int M_EVENT_PURCHASE_FAILED						=67;
	public static final int M_EVENT_RESTRICTION_PURCHASE				=68;
	public static final int M_EVENT_DOWNLOAD_COMPLETED					=69;
	public static final int M_EVENT_DOWNLOADING							=70;
	public static final int M_EVENT_PRODUCT_PRICE						=71;

	/**
	 * One past the highest event code: 71 + 1 = 72, which is also the count of the values 0
	 * through 71, so it can size a table indexed by any engine or extension event. Adding a code
	 * at 72 or above without raising this value would leave that code outside such a table.
	 */
	public static final int M_EVENT_COUNT                 				=72;

	//BFGSocialEventType
	public static final int MEXT_BFG_STATUS_UPDATED			            = 22;
	/**
	 * Extension codes start at 22, right after M_EVENT_GOTO_MAIN_MENU at 21, and this group runs
	 * from 22 to 32. Its purchase and restore codes differ from M_EVENT_PURCHASE_SUCCEEDED (63)
	 * and its neighbours, so a check against one set never matches the other.
	 */
	public static final int MEXT_BFG_GATE_MENU			           		= 23;
	public static final int MEXT_BFG_GATE_CONTINUE		           		= 24;
	public static final int MEXT_BFG_PURCHASE_SUCCEEDED		       		= 25;
	public static final int MEXT_BFG_PURCHASE_FAILED	           		= 26;
	public static final int MEXT_BFG_PURCHASE_CANCELED		      		= 27;
	public static final int MEXT_BFG_RESTORE_SUCCEEDED		            = 28;
	public static final int MEXT_BFG_RESTORE_FAILED	               		= 29;
	public static final int MEXT_BFG_RESTORE_NOT_FOUND		           	= 30;
	public static final int MEXT_BFG_PRODUCT_INFO		           		= 31;
	public static final int MEXT_BFG_CANCEL_PURCHASE		       		= 32;

	//ChartBoost event
	public static final int MEXT_CHARTBOOST_ON_AD_CLOSED				= 33;
	/**
	 * Codes 33 to 39 follow the previous group with no gap; MEXT_YOMOB_ON_REWARD_VIDEO_COMPLETED
	 * then takes 40 on its own.
	 */
	public static final int MEXT_CHARTBOOST_ON_AD_PLAYED				= 34;
	public static final int MEXT_CHARTBOOST_ON_AD_CACHED				= 35;
	public static final int MEXT_CHARTBOOST_ON_AD_FAILED_LOAD			= 36;
	public static final int MEXT_CHARTBOOST_ON_MORE_APPS_FAILED_LOAD	= 37;
	public static final int MEXT_CHARTBOOST_ON_REWARD_VIDEO_COMPLETED	= 38;
	public static final int MEXT_CHARTBOOST_ON_DISMISS_MORE_APP			= 39;

	//Yomob
	public static final int MEXT_YOMOB_ON_REWARD_VIDEO_COMPLETED		= 40;

	//Steam
	public static final int MEXT_STEAM_ON_STATS_UPDATE					= 41;
	/**
	 * Codes 41 to 43, continuing from the single code at 40.
	 */
	public static final int MEXT_STEAM_ON_AUTHORIZED					= 42;
	public static final int MEXT_STEAM_ON_DLC_INSTALLED					= 43;

	//Facebook
	public static final int MEXT_FACEBOOK_LOGIN_SUCCEEDED				= 44;
	/**
	 * Codes 44 to 53; the mail codes below continue at 54 to 57 with no gap.
	 */
	public static final int MEXT_FACEBOOK_PROFILE_PICTURE_URL			= 45;
	public static final int MEXT_FACEBOOK_LOGIN_FAILED					= 46;
	public static final int MEXT_FACEBOOK_LOGIN_CANCELED				= 47;
	public static final int MEXT_FACEBOOK_ON_SHARE_COMPLETED			= 48;
	public static final int MEXT_FACEBOOK_ON_SHARE_FAILED				= 49;
	public static final int MEXT_FACEBOOK_ON_SHARE_CANCELLED			= 50;
	public static final int MEXT_FACEBOOK_ON_APP_INSTALL_SHARE_COMPLETED= 51;
	public static final int MEXT_FACEBOOK_ON_APP_INSTALL_SHARE_FAILED	= 52;
	public static final int MEXT_FACEBOOK_ON_APP_INSTALL_SHARE_CANCELLED= 53;

	public static final int MEXT_SOCIAL_ON_MAIL_SENT					= 54;
	public static final int MEXT_SOCIAL_ON_MAIL_SENDING_CANCELED		= 55;
	public static final int MEXT_SOCIAL_ON_MAIL_SAVED					= 56;
	public static final int MEXT_SOCIAL_ON_MAIL_SENDING_FAILED			= 57;

	//Twitter
	public static final int MEXT_TWITTER_NO_ACCOUNT						= 58;
	/**
	 * Codes 58 to 61. MEXT_GAMECENTER_ON_LOGIN at 62 is the last extension code, and the store
	 * events above begin at 63.
	 */
	public static final int MEXT_TWITTER_GET_FOLLOWING_STATUS			= 59;
	public static final int MEXT_TWITTER_ON_FOLLOWED					= 60;
	public static final int MEXT_TWITTER_ON_TWITTED						= 61;

	// Game center
	public static final int MEXT_GAMECENTER_ON_LOGIN					= 62;

	//Flurry event
	public static final int M_FLURRY_MAIN_MENU_SHOWN					= 1;
	/**
	 * This numbering restarts at 1, so these values overlap the event codes; for example 1 is both
	 * M_FLURRY_MAIN_MENU_SHOWN and M_EVENT_ON_UNICHAR. The two must not share a switch or lookup
	 * table.
	 */
	public static final int M_FLURRY_RATE_MAIN_MENU_CANCELED			= 2;
	public static final int M_FLURRY_OPTIONS_SHOWN						= 3;
	public static final int M_FLURRY_PURCHASE_MAIN_MENU_SHOWN			= 4;
	public static final int M_FLURRY_PURCHASE_MAIN_MENU_CLOSED			= 5;
	public static final int M_FLURRY_PURCHASE_PAY_WALL_SHOWN			= 6;
	public static final int M_FLURRY_PURCHASE_PAY_WALL_CLOSED			= 7;
	public static final int M_FLURRY_LEVEL_START						= 8;
	public static final int M_FLURRY_LEVEL_FINISHED						= 9;
	public static final int M_FLURRY_MINI_GAME_START					= 10;
	public static final int M_FLURRY_MINI_GAME_SKIPPED					= 11;
	public static final int M_FLURRY_MINI_GAME_FINISHED					= 12;
	public static final int M_FLURRY_ACHIEVEMENT_EARNED					= 13;
	public static final int M_FLURRY_GAME_COMPLETED						= 14;
	public static final int M_FLURRY_GAME_HINT_REQUESTED				= 15;
	public static final int M_FLURRY_GAME_RESUMED						= 16;
	/**
	 * The sequence jumps from 16 to 20 and from 21 to 23, so 17, 18, 19 and 22 have no name here.
	 * The set is therefore not dense, and the highest value, 27, is not the number of codes.
	 */
	public static final int M_FLURRY_STRATEGY_GUIDE_REQUESTED			= 20;
	public static final int M_FLURRY_STRATEGY_GUIDE_OVERLAY_SHOWN		= 21;
	public static final int M_FLURRY_STRATEGY_GUIDE_OVERLAY_CANCELED	= 23;
	public static final int M_FLURRY_PURCHASE_BUY_BUTTON_PRESSED		= 24;
	public static final int M_FLURRY_PURCHASE_RESTORE_BUTTON_PRESSED	= 25;
	public static final int M_FLURRY_PURCHASE_LATER_BUTTON_PRESSED		= 26;
	public static final int M_FLURRY_PURCHASE_CLOSE_BUTTON_PRESSED		= 27;

	//Rave login error
	public static final int M_RAVE_LOGIN_ERROR             				=1;
	/**
	 * Results start at 1, leaving 0 free to mean no result.
	 */
	public static final int M_RAVE_LOGIN_CANCELED          				=2;
	public static final int M_RAVE_LOGIN_SUCCESSFUL        				=3;

	//Graphics Renderers
	public static final int M_RENDERER_NONE                				=0;
	/**
	 * M_RENDERER_NONE is 0, so a zero-initialized int field reads as no renderer.
	 */
	public static final int M_RENDERER_DIRECTX9            				=1;
	public static final int M_RENDERER_DIRECTX11           				=2;
	public static final int M_RENDERER_OPENGL              				=3;
	public static final int M_RENDERER_OPENGLES            				=4;
	public static final int M_RENDERER_OPENGLES2           				=5;

	//Rectangle Aspects
	public static final int M_ASPECT_STRETCH               				=0;
	/**
	 * With 0 as stretch, an unset aspect field defaults to stretching.
	 */
	public static final int M_ASPECT_SCALE_INSIDE          				=1;
	public static final int M_ASPECT_SCALE_OUTSIDE         				=2;
	public static final int M_ASPECT_SCALE_VERTICALY       				=3;
	public static final int M_ASPECT_SCALE_HORIZONTALY     				=4;

	//Text Operation
	public static final int M_TEXTOP_DRAW                  				=0;
	/**
	 * Two operation codes, 0 and 1, likely read by one text routine to choose between drawing and
	 * measuring.
	 */
	public static final int M_TEXTOP_GETSIZE               				=1;

	//Text Style
	public static final int M_TEXTSTYLE_LEFT               				=0;
	/**
	 * Left alignment is 0, so a zero-initialized style field means left.
	 */
	public static final int M_TEXTSTYLE_RIGHT              				=1;
	public static final int M_TEXTSTYLE_CENTER             				=2;

	//Text TextField
	public static final int M_TEXTFIELD_EDITBEGINS         				=1;
	/**
	 * Edit notifications start at 1, leaving 0 unused.
	 */
	public static final int M_TEXTFIELD_EDITENDS           				=2;

	//Text Format
	public static final int M_TEXT_UNKNOWN                 			=-1;
	/**
	 * M_TEXT_UNKNOWN is -1, outside the 0-based range of real formats. JSON and XML match the
	 * M_DATAFORMAT values, but XLS is 2 here and 3 there, so converting between the two groups by
	 * copying the number is wrong for XLS.
	 */
	public static final int M_TEXT_JSON                             	=0;
	public static final int M_TEXT_XML                              	=1;
	public static final int M_TEXT_XLS                  	            =2;

	//Image Format
	public static final int M_IMAGE_UNKNOWN               				=-1;
	/**
	 * M_IMAGE_UNKNOWN is -1, so it can never collide with a real format index, which starts at 0.
	 */
	public static final int M_IMAGE_BMP                   				=0;
	public static final int M_IMAGE_JPG                   				=1;
	public static final int M_IMAGE_PNG                   				=2;
	public static final int M_IMAGE_DDS                   				=3;
	public static final int M_IMAGE_PVR									=4;
	public static final int M_IMAGE_KTX									=5;
	/**
	 * Counts the real formats BMP through KTX, values 0 to 5, so a loop from 0 while below this
	 * value visits each of them once.
	 */
	public static final int M_IMAGE_FORMATS_COUNT         				=6;
	/**
	 * Set to 7, not 6, so it is neither the count nor any real format and falls outside a 0 to
	 * count-1 iteration.
	 */
	public static final int M_IMAGE_ANY									=7;

	//Data Value Type
	public static final int M_DATAVALUE_NULL               				=0;
	/**
	 * Value kinds from 0 to 4, with 0 for an empty value.
	 */
	public static final int M_DATAVALUE_NUMBER             				=1;
	public static final int M_DATAVALUE_STRING             				=2;
	public static final int M_DATAVALUE_ARRAY              				=3;
	public static final int M_DATAVALUE_STRUCT             				=4;

	//Data Format
	public static final int M_DATAFORMAT_UNKNOWN                        =-1;
	/**
	 * M_DATAFORMAT_UNKNOWN is -1, outside the range 0 to M_DATAFORMAT_COUNT - 1 covered by the
	 * real formats.
	 */
	public static final int M_DATAFORMAT_JSON              				=0;
	public static final int M_DATAFORMAT_XML               				=1;
	public static final int M_DATAFORMAT_CFG               				=2;
	/**
	 * CFG takes 2 in this group, which pushes XLS to 3, unlike M_TEXT_XLS at 2.
	 */
	public static final int M_DATAFORMAT_XLS               				=3;
	/**
	 * Count of the four formats 0 to 3, usable as an array size or loop bound.
	 */
	public static final int M_DATAFORMAT_COUNT             				=4;

	//Input Event Type
	public static final int M_INPUTEVENT_NULL              				=0;
	/**
	 * Input event kinds 1 to 4, with M_INPUTEVENT_NULL at 0 for no event.
	 */
	public static final int M_INPUTEVENT_CHAR              				=1;
	public static final int M_INPUTEVENT_MOTION            				=2;
	public static final int M_INPUTEVENT_BUTTON            				=3;
	public static final int M_INPUTEVENT_POINTER           				=4;

	//Input Sub-Event Type
	public static final int M_SUBEVENT_NULL                 			=0;
	/**
	 * Sub-event markers, with 0 for none.
	 */
	public static final int M_SUBEVENT_START                			=1;
	public static final int M_SUBEVENT_END                  			=2;

	//Input Event State
	public static final int M_INPUTEVENTSTATE_NULL         				=0;
	/**
	 * Event states from 0 to 3, with 0 for no state.
	 */
	public static final int M_INPUTEVENTSTATE_BEGIN        				=1;
	public static final int M_INPUTEVENTSTATE_ACTIVE       				=2;
	public static final int M_INPUTEVENTSTATE_END          				=3;

	//Pointer State
	public static final int M_POINTERSTATE_NULL             			=0;
	/**
	 * Pointer states from 0 to 3, with 0 for no state.
	 */
	public static final int M_POINTERSTATE_ACTIVE           			=1;
	public static final int M_POINTERSTATE_CANCELED         			=2;
	public static final int M_POINTERSTATE_DRAGGING         			=3;

	//Action Handler
	public static final int M_ACTIONHANDLER_NULL            			=0;
	/**
	 * Handler kinds run without gaps from 1 to 14 after M_ACTIONHANDLER_NULL at 0, so 15 slots
	 * cover them all when indexed by value.
	 */
	public static final int M_ACTIONHANDLER_PRESS           			=1;
	public static final int M_ACTIONHANDLER_RELEASE         			=2;
	public static final int M_ACTIONHANDLER_DRAG            			=3;
	public static final int M_ACTIONHANDLER_DRAGGING        			=4;
	public static final int M_ACTIONHANDLER_DROP            			=5;
	public static final int M_ACTIONHANDLER_CANCEL          			=6;
	public static final int M_ACTIONHANDLER_HOLDING         			=7;
	public static final int M_ACTIONHANDLER_ENTER           			=8;
	public static final int M_ACTIONHANDLER_HOVERING        			=9;
	public static final int M_ACTIONHANDLER_LEAVE           			=10;
	public static final int M_ACTIONHANDLER_CHAR            			=11;
	public static final int M_ACTIONHANDLER_SCROLL          			=12;
	public static final int M_ACTIONHANDLER_GESTURE         			=13;
	public static final int M_ACTIONHANDLER_MOTION          			=14;

	//Accelerometer
	public static final int M_ACCELEROMETER_X               			=0;
	/**
	 * Five consecutive values from 0 to 4, suited to indexing a five-element reading array.
	 */
	public static final int M_ACCELEROMETER_Y               			=1;
	public static final int M_ACCELEROMETER_Z               			=2;
	public static final int M_ACCELEROMETER_PITCH           			=3;
	public static final int M_ACCELEROMETER_ROLL            			=4;

	//Device Orientation
	public static final int M_ORIENTATION_PORTRAIT         				=0;
	/**
	 * Four orientations from 0 to 3.
	 */
	public static final int M_ORIENTATION_LANDSCAPE        				=1;
	public static final int M_ORIENTATION_RPORTRAIT        				=2;
	public static final int M_ORIENTATION_RLANDSCAPE       				=3;

	//Mouse Button
	public static final int M_LBUTTON                      				=1;
	/**
	 * Buttons are numbered from 1, so 0 is free to mean no button.
	 */
	public static final int M_RBUTTON                      				=2;
	public static final int M_MBUTTON                      				=3;

	//Sound Format
	public static final int M_SOUND_UNKNOWN                       		=-1;
	/**
	 * M_SOUND_UNKNOWN is -1, outside the 0-based range of known formats.
	 */
	public static final int M_SOUND_WAV                           		=0;
	public static final int M_SOUND_OGG                           		=1;

	//Video Format
	public static final int M_VIDEO_UNKNOWN                       		=-1;
	/**
	 * Only one known video format, 0, with -1 for unknown.
	 */
	public static final int M_VIDEO_THEORA                             	=0;

	//Strings
	public static final int M_ANSI                       				=0;
	/**
	 * Encoding codes from 0 to 5 with no gaps.
	 */
	public static final int M_UTF8                       				=1;
	public static final int M_WCHAR                      				=2;
	public static final int M_UTF16                      				=3;
	public static final int M_UTF16_SWAPPED              				=4;
	public static final int M_UTF32                      				=5;

	//Platforms
	public static final int M_PLATFORM_UNKNOWN           				=0;
	/**
	 * M_PLATFORM_UNKNOWN is 0 and the known platforms run from 1 to 5.
	 */
	public static final int M_PLATFORM_WIN               				= 1;
	public static final int M_PLATFORM_MAC               				= 2;
	public static final int M_PLATFORM_IOS               				= 3;
	public static final int M_PLATFORM_ANDROID           				= 4;
	public static final int M_PLATFORM_WINRT			 				= 5;

	//Identifier's
	public static final int M_IDENTMODE_INVALID                       	=0;
	/**
	 * M_IDENTMODE_INVALID is 0, so an unset mode reads as invalid.
	 */
	public static final int M_IDENTMODE_STRING                        	=1;
	public static final int M_IDENTMODE_IDENTIFIER                    	=2;

	//Blend Modes
	public static final int M_BLENDMODE_INVALID                       	=-1;
	/**
	 * M_BLENDMODE_INVALID is -1, while 0 is a real mode that applies no blending.
	 */
	public static final int M_BLENDMODE_NONE                          	=0;
	public static final int M_BLENDMODE_ADDITIVE                      	=1;
	public static final int M_BLENDMODE_MODULATE                      	=2;

	//Wraps
	public static final int M_WRAP_CLAMP                                =0;
	/**
	 * Wrap modes from 0 to 2, with clamp as the zero default.
	 */
	public static final int M_WRAP_REPEAT                               =1;
	public static final int M_WRAP_MIRROR                               =2;

	//Transform Mode
	public static final int M_TRANSFORM_PROJECTION                      =0;
	/**
	 * Transform slots from 0 to 2.
	 */
	public static final int M_TRANSFORM_CAMERA                          =1;
	public static final int M_TRANSFORM_WORLD                           =2;

	//Cull Faces
	public static final int M_CULLING_NONE                              =0;
	/**
	 * M_CULLING_NONE is 0, so an unset field means no culling.
	 */
	public static final int M_CULLING_CW                                =1;
	public static final int M_CULLING_CCW                               =2;

	//Log Types
	public static final int M_LOG_CRITICAL                              =0;
	/**
	 * Log categories from 0 to 3.
	 */
	public static final int M_LOG_ERROR                                 =1;
	public static final int M_LOG_DEBUG                                 =2;
	public static final int M_LOG_FILE                                  =3;

	//Directions
	public static final int M_DIRECTION_UP                              =1;
	/**
	 * Directions start at 1, leaving 0 free to mean no direction.
	 */
	public static final int M_DIRECTION_DOWN                            =2;
	public static final int M_DIRECTION_LEFT                            =3;
	public static final int M_DIRECTION_RIGHT                           =4;

	//Build modes
	public static final int M_BUILD_MODE_RELEASE                        =0;
	/**
	 * Release is 0, so a zero-initialized field means release mode.
	 */
	public static final int M_BUILD_MODE_QA                             =1;
	public static final int M_BUILD_MODE_DEBUG                          =2;
	public static final int M_BUILD_MODE_DEV							=3;

	//WebRequests
	public static final int M_WEB_REQUEST_TEXT                          =1;
	/**
	 * Request kinds start at 1, leaving 0 unused.
	 */
	public static final int M_WEB_REQUEST_IMAGE                         =2;
	public static final int M_WEB_REQUEST_FILE                          =3;



}
