/*
 * Defines the integer codes that identify an option's icon, marked with an Android IntDef so lint
 * flags any int used as an @IconId that is not one of the listed constants. The codes are plain
 * ints with no runtime check. UnlockOption stores its icon as one of them and writes it to parcels
 * and serialized form, and OptionIcon pairs each code with a drawable resource. Saved numbers are
 * read back as they are, so a constant's value, not its name or its position, is what ties stored
 * data to an icon.
 */
package com.garvetec.optime.domain.model;

import androidx.annotation.IntDef;

@IntDef({
      IconId.DEFAULT
    , IconId.OTHER
    , IconId.WORK
    , IconId.COMPUTER
    , IconId.PHONE
    , IconId.SCHOOL
    , IconId.BOOK
    , IconId.MUSIC
    , IconId.WRITE
    , IconId.PLANE
    , IconId.CAR
    , IconId.SUBWAY
    , IconId.BIKE
    , IconId.RUN
    , IconId.WALK
    , IconId.POOL

    , IconId.FITNESS
    , IconId.TERRAIN
    , IconId.PEOPLE
    , IconId.CHAT
    , IconId.EAT
    , IconId.BAR
    , IconId.SHOP
    , IconId.LAUNDRY
    , IconId.HOUSE
    , IconId.REST
    , IconId.SLEEP
    , IconId.AC_UNIT

    , IconId. ACCOUNT_BALANCE
    , IconId. ACCOUNT_CIRCLE
    , IconId. ALARM
    , IconId. ANDROID
    , IconId. ANNOUNCEMENT
    , IconId. ASSESSMENT
    , IconId. ASSIGNMENT
    , IconId. ATTACH_FILE
    , IconId. ATTACH_MONEY
    , IconId. AUDIOTRACK
    , IconId. AUTORENEW
    , IconId. BATTERY_FULL
    , IconId. BEACH_ACCESS
    , IconId. BLUETOOTH
    , IconId. BRIGHTNESS_2
    , IconId. BRIGHTNESS_HIGH
    , IconId. BRUSH
    , IconId. BUBBLE_CHART
    , IconId. BUILD
    , IconId. BUSINESS
    , IconId. CAKE
    , IconId. CALL
    , IconId. CAMERA_ALT
    , IconId. CAMERA_ENHANCE
    , IconId. CARD_GIFTCARD
    , IconId. CARD_TRAVEL
    , IconId. CHANGE_HISTORY
    , IconId. CHECK_CIRCLE
    , IconId. CHILD_FRIENDLY
    , IconId. CLEAR
    , IconId. COLOR_LENS
    , IconId. CONTENT_COPY
    , IconId. CONTENT_CUT
    , IconId. CREDIT_CARD
    , IconId. DELETE
    , IconId. DEVACTIVITYES
    , IconId. DEVELOPER_MODE
    , IconId. DIRECTIONS_BOAT
    , IconId. DIRECTIONS_BUS
    , IconId. DIRECTIONS_RAILWAY
    , IconId. DONE
    , IconId. DRAFTS
    , IconId. EMAIL
    , IconId. EURO_SYMBOL
    , IconId. EVENT_SEAT
    , IconId. EXPLORE
    , IconId. FACE
    , IconId. FAVORITE
    , IconId. FEEDBACK
    , IconId. FINGERPRINT
    , IconId. FLAG
    , IconId. FOLDER
    , IconId. FORMAT_PAINT
    , IconId. GPS_FIXED
    , IconId. GRADE
    , IconId. HEADSET_MACTIVITY
    , IconId. HEALING
    , IconId. HEARING
    , IconId. HIGHLIGHT
    , IconId. HISTORY
    , IconId. HOME
    , IconId. HOURGLASS_FULL
    , IconId. HTTPS
    , IconId. INFO
    , IconId. INSERT_EMOTACTIVITYON
    , IconId. KEYBOARD
    , IconId. LABEL
    , IconId. LANGUAGE
    , IconId. LIBRARY_BOOKS
    , IconId. LIBRARY_MUSACTIVITY
    , IconId. LOCAL_CAFE
    , IconId. LOCAL_FLORIST
    , IconId. LOCAL_GAS_STATION
    , IconId. LOCAL_PIZZA
    , IconId. LOCAL_TAXI
    , IconId. LOCATION_CITY
    , IconId. MACTIVITY
    , IconId. MAP
    , IconId. MOTORCYCLE
    , IconId. MOUSE
    , IconId. MOVIES
    , IconId. NAVIGATION
    , IconId. NOTE
    , IconId. PAN_TOOL
    , IconId. PETS
    , IconId. PHONELINK_RING
    , IconId. PLAY_ARROW
    , IconId. POWER_SETTINGS_NEW
    , IconId. PRINT
    , IconId. QUERY_BUILDER
    , IconId. QUESTION_ANSWER
    , IconId. RADIO
    , IconId. RECEIPT
    , IconId. REDEEM
    , IconId. REMOVE_RED_EYE
    , IconId. REPLAY
    , IconId. REPLY
    , IconId. RESTAURANT_MENU
    , IconId. ROOM
    , IconId. ROWING
    , IconId. RSS_FEED
    , IconId. SAVE
    , IconId. SEARCH
    , IconId. SECURITY
    , IconId. SEND
    , IconId. SETTINGS
    , IconId. SHOPPING_CART
    , IconId. SMOKING_ROOMS
    , IconId. STORE
    , IconId. TABLET_ANDROID
    , IconId. THEATERS
    , IconId. THUMB_DOWN
    , IconId. THUMB_UP
    , IconId. TIMELINE
    , IconId. TOYS
    , IconId. TV
    , IconId. VERIFIED_USER
    , IconId. VIDEOCAM
    , IconId. VOLUME_UP
    , IconId. VPN_KEY
    , IconId. WATCH
    , IconId. WB_INCANDESCENT
    , IconId. WB_SUNNY
    , IconId. WC
    , IconId. WIFI
    , IconId. YOGA
    , IconId. SHOWER
    , IconId. PRAYER
    , IconId. READ
    , IconId. CLEAN
    , IconId. CASINO
    , IconId. DRESS
    , IconId. FAMILY
    , IconId. PLUS
    , IconId. GAMES
    , IconId. HOMEWORK
    , IconId. SOCIAL_MEDIA
    , IconId. COOKING
})
public @interface IconId {
    // 0 is also Java's default for an int field, so an int that was never assigned reads as
    // DEFAULT rather than as a code with no constant.
    int DEFAULT = 0;
    int OTHER = 1;
    int WORK = 2;
    int COMPUTER = 3;
    int PHONE = 4;
    int SCHOOL = 5;
    int BOOK = 6;
    int MUSIC = 7;
    int WRITE = 8;
    int PLANE = 9;
    // CAR is 11 and SUBWAY is 10, the reverse of their order in the IntDef list. Values are fixed
    // per constant, so reordering declarations or list entries never renumbers an icon. Editing a
    // number, however, makes stored codes point to a different icon.
    int CAR = 11;
    int SUBWAY = 10;
    int BIKE = 12;
    int RUN = 13;
    int WALK = 14;
    int POOL = 15;

    int FITNESS = 16;
    int TERRAIN = 17;
    int PEOPLE = 18;
    int CHAT = 19;
    // MOVIES keeps 20 here, while its IntDef entry sits among the later alphabetical group.
    int MOVIES = 20;
    int EAT = 21;
    int BAR = 22;
    int SHOP = 23;
    int LAUNDRY = 24;
    int HOUSE = 25;
    int REST = 26;
    int SLEEP = 27;
    int AC_UNIT = 28;

    // From ACCOUNT_BALANCE (29) to YOGA (153), each constant is one more than the one before. The
    // block is dense, so a new icon has to take an unused number, such as one above 164, rather
    // than a slot inside it.
    int ACCOUNT_BALANCE = 29;
    int ACCOUNT_CIRCLE = 30;
    int ALARM = 31;
    int ANDROID = 32;
    int ANNOUNCEMENT = 33;
    int ASSESSMENT = 34;
    int ASSIGNMENT = 35;
    int ATTACH_FILE = 36;
    int ATTACH_MONEY = 37;
    int AUDIOTRACK = 38;
    int AUTORENEW = 39;
    int BATTERY_FULL = 40;
    int BEACH_ACCESS = 41;
    int BLUETOOTH = 42;
    int BRIGHTNESS_2 = 43;
    int BRIGHTNESS_HIGH = 44;
    int BRUSH = 45;
    int BUBBLE_CHART = 46;
    int BUILD = 47;
    int BUSINESS = 48;
    int CAKE = 49;
    int CALL = 50;
    int CAMERA_ALT = 51;
    int CAMERA_ENHANCE = 52;
    int CARD_GIFTCARD = 53;
    int CARD_TRAVEL = 54;
    int CHANGE_HISTORY = 55;
    int CHECK_CIRCLE = 56;
    int CHILD_FRIENDLY = 57;
    int CLEAR = 58;
    int COLOR_LENS = 59;
    int CONTENT_COPY = 60;
    int CONTENT_CUT = 61;
    int CREDIT_CARD = 62;
    int DELETE = 63;
    int DEVACTIVITYES = 64;
    int DEVELOPER_MODE = 65;
    int DIRECTIONS_BOAT = 66;
    int DIRECTIONS_BUS = 67;
    int DIRECTIONS_RAILWAY = 68;
    int DONE = 69;
    int DRAFTS = 70;
    int EMAIL = 71;
    int EURO_SYMBOL = 72;
    int EVENT_SEAT = 73;
    int EXPLORE = 74;
    int FACE = 75;
    int FAVORITE = 76;
    int FEEDBACK = 77;
    int FINGERPRINT = 78;
    int FLAG = 79;
    int FOLDER = 80;
    int FORMAT_PAINT = 81;
    int GPS_FIXED = 82;
    int GRADE = 83;
    int HEADSET_MACTIVITY = 84;
    int HEALING = 85;
    int HEARING = 86;
    int HIGHLIGHT = 87;
    int HISTORY = 88;
    int HOME = 89;
    int HOURGLASS_FULL = 90;
    int HTTPS = 91;
    int INFO = 92;
    int INSERT_EMOTACTIVITYON = 93;
    int KEYBOARD = 94;
    int LABEL = 95;
    int LANGUAGE = 96;
    int LIBRARY_BOOKS = 97;
    int LIBRARY_MUSACTIVITY = 98;
    int LOCAL_CAFE = 99;
    int LOCAL_FLORIST = 100;
    int LOCAL_GAS_STATION = 101;
    int LOCAL_PIZZA = 102;
    int LOCAL_TAXI = 103;
    int LOCATION_CITY = 104;
    int MACTIVITY = 105;
    int MAP = 106;
    int MOTORCYCLE = 107;
    int MOUSE = 108;
    int NAVIGATION = 109;
    int NOTE = 110;
    int PAN_TOOL = 111;
    int PETS = 112;
    int PHONELINK_RING = 113;
    int PLAY_ARROW = 114;
    int POWER_SETTINGS_NEW = 115;
    int PRINT = 116;
    int QUERY_BUILDER = 117;
    int QUESTION_ANSWER = 118;
    int RADIO = 119;
    int RECEIPT = 120;
    int REDEEM = 121;
    int REMOVE_RED_EYE = 122;
    int REPLAY = 123;
    int REPLY = 124;
    int RESTAURANT_MENU = 125;
    int ROOM = 126;
    int ROWING = 127;
    int RSS_FEED = 128;
    int SAVE = 129;
    int SEARCH = 130;
    int SECURITY = 131;
    int SEND = 132;
    int SETTINGS = 133;
    int SHOPPING_CART = 134;
    int SMOKING_ROOMS = 135;
    int STORE = 136;
    int TABLET_ANDROID = 137;
    int THEATERS = 138;
    int THUMB_DOWN = 139;
    int THUMB_UP = 140;
    int TIMELINE = 141;
    int TOYS = 142;
    int TV = 143;
    int VERIFIED_USER = 144;
    int VIDEOCAM = 145;
    int VOLUME_UP = 146;
    int VPN_KEY = 147;
    int WATCH = 148;
    int WB_INCANDESCENT = 149;
    int WB_SUNNY = 150;
    int WC = 151;
    int WIFI = 152;
    int YOGA = 153;


    int PRAYER = 155;
    int READ = 156;
    int CLEAN = 157;
    int CASINO = 158;
    int DRESS = 159;
    int FAMILY = 160;
    int PLUS = 161;
    int GAMES = 162;
    int HOMEWORK = 163;
    // SHOWER is declared after HOMEWORK but holds 154, the slot right after YOGA. With it, every
    // value from 0 to 164 belongs to exactly one constant.
    int SHOWER = 154;
    int SOCIAL_MEDIA = 164;
    // COOKING jumps to 173, leaving 165 through 172 unassigned. A code in that range matches no
    // constant, and since IntDef is only a lint hint, nothing here stops such an int from being
    // stored.
    int COOKING = 173;

}
