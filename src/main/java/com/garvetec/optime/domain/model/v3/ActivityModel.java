/*
 * Represents one trackable activity: Realm stores it under its string id, Android passes it
 * between components as a Parcelable, and Firebase serializes it while skipping the derived icon
 * getters. Instances come from a field-by-field copy, the general constructor, a v1 activity or an
 * unlock option (both of which mint a fresh random id), a Parcel, or the static factories. The
 * factories build the default set with fixed ids, localized names, resource colors and positions 1
 * to 26 that order them. writeToParcel and the Parcel constructor must keep the same field order.
 * The icon getters resolve iconId either to the plus drawable or through the shared icon lookup in
 * Dependencies.
 */
package com.garvetec.optime.domain.model.v3;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.IconId;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v1.ActivityModelV1;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.firebase.database.Exclude;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Random;
import java.util.UUID;

public class ActivityModel extends RealmObject implements Parcelable {

    // fixed ids of the default activities
    private static final String COOKING_ID = "fbc47629-e811-46d0-83c5-f68a016c2d01";
    private static final String EATING_ID = "34d6835e-bb2e-40cb-b44b-a56937e02c2c";

    private static final String FAMILY_ID = "8ea12d4c-d282-41e5-aa01-fb7663a23127";
    private static final String FRIENDS_ID = "3267fc10-ec74-4145-93ed-26ceacc7de2b";
    private static final String SPORT_ID = "32d7d1e8-ee43-4ccb-842c-1ec519d073e8";
    private static final String WALKING_ID = "c3a2c396-4251-4626-acb6-4081fcded443";
    private static final String WRITING_ID = "55b6d731-eb6d-4fea-b064-24487cc09a1a";
    private static final String HOBBY_ID = "d3845c90-be8c-4220-9240-0692db0f5b0e";
    private static final String MUSIC_ID = "29a02ab5-a280-4b70-b45a-f4c8038f2d2b";
    private static final String SOCIAL_ID = "6b0a4f74-786b-4f57-a782-dc19fa046398";
    private static final String READING_ID = "25ab1943-2b7d-4247-9de3-4895c82bb3b1";

    private static final String HOMEWORK_ID = "c9182675-5ca6-4156-b0f7-e9612105468b";
    private static final String STUDYING_ID = "ec82e420-f2f9-4ab0-9ab9-fe3ce73533c4";
    private static final String WORKING_ID = "8d98aa43-b471-4dd0-baa6-b9c2109c401e";

    private static final String GAMES_ID = "ebe9b0cd-9974-425e-aef8-e0baeb93c2c6";
    private static final String INTERNET_ID = "c76e4435-1535-4c52-abf4-72ada2a43ec3";
    private static final String PHONE_ID = "a5014672-ebb0-41bb-929e-5c0546eddbd9";
    private static final String YOUTUBE_ID = "b0e18d1a-ebd5-4241-9048-883ed50c222e";
    private static final String MOVIES_ID = "da19f2c2-8cbe-459c-b8c2-cde80edf78ec";
    private static final String SOCIAL_MEDIA_ID = "2dcb9665-3272-4ef5-820b-a6b85167bbd7";

    private static final String RELAX_ID = "e7d1a69f-6ff4-48d9-b150-a1e7f63ddf23";
    private static final String SLEEP_ID = "3b1c813a-9674-49f5-8e33-925ceb552abc";

    private static final String CHORES_ID = "d3a131b1-dde2-4b0c-97e7-dc5e68a2df10";
    private static final String CLEANING_ID = "1a0538fb-d15f-47d6-86c3-7ca337aab5e6";
    private static final String TRANSPORT_ID = "a074d81c-ecd8-444a-a232-cc55d269c9b5";
    private static final String SHOPPING_ID = "08abe8a2-4dcf-48df-a9c1-4351e7e3bc9c";


    /**
     * Realm primary key: the default activities reuse the fixed ids above, while converted,
     * unlocked and new activities get random UUID strings.
     */
    @PrimaryKey
    private String id;
    private String name;
    /**
     * The category is held as a whole CategoryModel object, but equals compares it only by its id.
     */
    private CategoryModel category;
    /**
     * The icon getters at the end of the class resolve this number to an actual icon.
     */
    @IconId
    private int iconId;
    @ColorInt
    private int color;
    /**
     * Sort order: the defaults use 1 to 26 with no repeats, and getNew and the conversion
     * constructors take it from the caller or the source object.
     */
    private int position;
    /**
     * Delete flag kept on the record: the general constructor starts it false, the v1 and unlock
     * constructors take it from the caller, and setDeleted changes it later.
     */
    private boolean isDeleted;
    private boolean hideInStats;

    /**
     * Realm needs a public no-argument constructor to create managed instances; every field keeps
     * its Java default here.
     */
    public ActivityModel() {
    }

    /**
     * Copies every field including id, so the copy carries the same primary key as the original;
     * the category is assigned by reference, so both objects share one CategoryModel.
     */
    public ActivityModel(ActivityModel activityModel) {
        super();
        this.id = activityModel.getId();
        this.name = activityModel.getName();
        this.color = activityModel.getColor();
        this.iconId = activityModel.getIconId();
        this.position = activityModel.getPosition();
        this.hideInStats = activityModel.isHideInStats();
        this.isDeleted = activityModel.isDeleted();
        this.category = activityModel.getCategory();
    }

    /**
     * Every static factory routes through here, so each new activity starts neither deleted nor
     * hidden in stats.
     */
    public ActivityModel(String id, String name, @ColorInt int color, @IconId int iconId, CategoryModel category, int position) {
        super();
        this.id = id;
        this.name = name;
        this.color = color;
        this.iconId = iconId;
        this.category = category;
        this.position = position;
        this.isDeleted = false;
        this.hideInStats = false;
    }

    /**
     * Each call mints a new random id, so converting the same v1 activity twice gives two
     * different ids. The int v1 type is mapped to a category object by CategoryModel.fromType.
     */
    public ActivityModel(ActivityModelV1 activityModelV1, boolean isDeleted) {
        super();
        this.id = UUID.randomUUID().toString();
        this.name = activityModelV1.getName();
        this.color = activityModelV1.getColor();
        this.iconId = activityModelV1.getIconId();
        this.position = activityModelV1.getPosition();
        this.hideInStats = activityModelV1.getHideInStats();
        this.isDeleted = isDeleted;
        this.category = CategoryModel.fromType(activityModelV1.getType());
    }

    /**
     * Builds the activity from the option's own name, color, icon and hide flag, and maps
     * option.getProductive() to a category through CategoryModel.fromType. Like the v1 conversion,
     * it mints a fresh random id on every call.
     */
    public ActivityModel(UnlockOption option, int position, boolean isDeleted) {
        super();
        this.id = UUID.randomUUID().toString();
        this.name = option.getName();
        this.color = option.getColor();
        this.iconId = option.getIconId();
        this.position = position;
        this.hideInStats = option.getHideInStats();
        this.isDeleted = isDeleted;
        this.category = CategoryModel.fromType(option.getProductive());
    }

    /**
     * Reads id, name, category, iconId, color, position, then the two flags. This matches the
     * order in writeToParcel.
     */
    public ActivityModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        category = in.readParcelable(CategoryModel.class.getClassLoader());
        iconId = in.readInt();
        color = in.readInt();
        position = in.readInt();
        hideInStats = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism finds this static field by its name to rebuild instances;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
        @Override
        public ActivityModel createFromParcel(Parcel in) {
            return new ActivityModel(in);
        }

        @Override
        public ActivityModel[] newArray(int size) {
            return new ActivityModel[size];
        }
    };

    /**
     * Built once when the class initializes, so its random id stays fixed for the whole process;
     * building it also calls CategoryModel.empty() at that moment.
     */
    private static final ActivityModel EMPTY = new ActivityModel(UUID.randomUUID().toString(), "", 0, 32, CategoryModel.empty(), 0);


    /**
     * Returns the one shared instance, so a setter called on the result changes it for every later
     * caller of empty().
     */
    public static ActivityModel empty() {
        return EMPTY;
    }

    /**
     * Uses a new Random on each call to pick a color from ResUtils.getColorsArray(), and leaves
     * the name blank and the icon id 0. The caller supplies the category and the position.
     */
    public static ActivityModel getNew(CategoryModel categoryModel, int position) {
        int[] colorsArray = ResUtils.getColorsArray();
        Random rand = new Random();
        int itemindex = rand.nextInt(colorsArray.length - 1);

        return new ActivityModel(UUID.randomUUID().toString(),
                "",
                colorsArray[itemindex],
                0,
                categoryModel,
                position);
    }

    /**
     * Each factory builds a fresh instance on every call, reads its name from string resources at
     * call time and keeps a fixed id. The three professional defaults take positions 1 to 3:
     * working 1, studying 2, homework 3.
     */
    public static ActivityModel getStudyingActivity() {
        return new ActivityModel(STUDYING_ID,
                ResUtils.getString(R.string.activity_studying),
                ResUtils.getColor(R.color.color13),
                5,
                CategoryModel.getProfessionalCategory(),
                2
        );
    }

    public static ActivityModel getHomeworkActivity() {
        return new ActivityModel(HOMEWORK_ID,
                ResUtils.getString(R.string.activity_homework),
                ResUtils.getColor(R.color.color10),
                163,
                CategoryModel.getProfessionalCategory(),
                3
        );
    }

    public static ActivityModel getWorkingActivity() {
        return new ActivityModel(WORKING_ID,
                ResUtils.getString(R.string.activity_working),
                ResUtils.getColor(R.color.color2),
                2,
                CategoryModel.getProfessionalCategory(),
                1
        );
    }


    /**
     * The personal defaults fill positions 4 to 12: reading 4, writing 5, sport 6, walking 7,
     * social 8, friends 9, family 10, hobby 11, music 12.
     */
    public static ActivityModel getFamilyActivity() {
        return new ActivityModel(FAMILY_ID,
                ResUtils.getString(R.string.activity_family),
                ResUtils.getColor(R.color.color14),
                89,
                CategoryModel.getPersonalCategory(),
                10
        );
    }

    public static ActivityModel getWalkingActivity() {
        return new ActivityModel(WALKING_ID,
                ResUtils.getString(R.string.activity_walking),
                ResUtils.getColor(R.color.color16),
                14,
                CategoryModel.getPersonalCategory(),
                7
        );
    }

    /**
     * Color indexes repeat across defaults: color11 here is also used by cleaning and games, so
     * color alone does not tell activities apart.
     */
    public static ActivityModel getWritingActivity() {
        return new ActivityModel(WRITING_ID,
                ResUtils.getString(R.string.activity_writing),
                ResUtils.getColor(R.color.color11),
                8,
                CategoryModel.getPersonalCategory(),
                5
        );
    }

    public static ActivityModel getSportActivity() {
        return new ActivityModel(SPORT_ID,
                ResUtils.getString(R.string.activity_sport),
                ResUtils.getColor(R.color.color9),
                16,
                CategoryModel.getPersonalCategory(),
                6
        );
    }

    /**
     * The other-category defaults take the last positions, 21 to 26: eating 21, chores 22,
     * transport 23, cooking 24, cleaning 25, shopping 26.
     */
    public static ActivityModel getCookingActivity() {
        return new ActivityModel(COOKING_ID,
                ResUtils.getString(R.string.activity_cooking),
                ResUtils.getColor(R.color.color5),
                173,
                CategoryModel.getOtherCategory(),
                24
        );
    }

    public static ActivityModel getCleaningActivity() {
        return new ActivityModel(CLEANING_ID,
                ResUtils.getString(R.string.activity_cleaning),
                ResUtils.getColor(R.color.color11),
                154,
                CategoryModel.getOtherCategory(),
                25
        );
    }

    public static ActivityModel getEatingActivity() {
        return new ActivityModel(EATING_ID,
                ResUtils.getString(R.string.activity_eating),
                ResUtils.getColor(R.color.color3),
                125,
                CategoryModel.getOtherCategory(),
                21
        );
    }

    public static ActivityModel getFriendsActivity() {
        return new ActivityModel(FRIENDS_ID,
                ResUtils.getString(R.string.activity_friends),
                ResUtils.getColor(R.color.color12),
                18,
                CategoryModel.getPersonalCategory(),
                9);
    }

    public static ActivityModel getMusicActivity() {
        return new ActivityModel(MUSIC_ID,
                ResUtils.getString(R.string.activity_music),
                ResUtils.getColor(R.color.color1),
                38,
                CategoryModel.getPersonalCategory(),
                12
        );
    }

    public static ActivityModel getReadingActivity() {
        return new ActivityModel(READING_ID,
                ResUtils.getString(R.string.activity_reading),
                ResUtils.getColor(R.color.color4),
                156,
                CategoryModel.getPersonalCategory(),
                4
        );
    }

    public static ActivityModel getSocialActivity() {
        return new ActivityModel(SOCIAL_ID,
                ResUtils.getString(R.string.activity_social),
                ResUtils.getColor(R.color.color8),
                22,
                CategoryModel.getPersonalCategory(),
                8
        );
    }

    public static ActivityModel getHobbyActivity() {
        return new ActivityModel(HOBBY_ID,
                ResUtils.getString(R.string.activity_hobby),
                ResUtils.getColor(R.color.color3),
                83,
                CategoryModel.getPersonalCategory(),
                11
        );
    }

    /**
     * The entertainment defaults fill positions 13 to 18: movies 13, social media 14, games 15,
     * phone 16, internet 17, youtube 18.
     */
    public static ActivityModel getGamesActivity() {
        return new ActivityModel(GAMES_ID,
                ResUtils.getString(R.string.activity_games),
                ResUtils.getColor(R.color.color11),
                162,
                CategoryModel.getEntertainmentCategory(),
                15
        );
    }

    public static ActivityModel getInternetActivity() {
        return new ActivityModel(INTERNET_ID,
                ResUtils.getString(R.string.activity_internet),
                ResUtils.getColor(R.color.color13),
                96,
                CategoryModel.getEntertainmentCategory(),
                17
        );
    }

    public static ActivityModel getPhoneActivity() {
        return new ActivityModel(PHONE_ID,
                ResUtils.getString(R.string.activity_phone),
                ResUtils.getColor(R.color.color16),
                4,
                CategoryModel.getEntertainmentCategory(),
                16
        );
    }

    public static ActivityModel getYoutubeActivity() {
        return new ActivityModel(YOUTUBE_ID,
                ResUtils.getString(R.string.activity_youtube),
                ResUtils.getColor(R.color.color8),
                114,
                CategoryModel.getEntertainmentCategory(),
                18
        );
    }

    public static ActivityModel getMoviesTvActivity() {
        return new ActivityModel(MOVIES_ID,
                ResUtils.getString(R.string.activity_movies_tv),
                ResUtils.getColor(R.color.color5),
                143,
                CategoryModel.getEntertainmentCategory(),
                13
        );
    }

    public static ActivityModel getSocialMediaActivity() {
        return new ActivityModel(SOCIAL_MEDIA_ID,
                ResUtils.getString(R.string.activity_social_media),
                ResUtils.getColor(R.color.color10),
                164,
                CategoryModel.getEntertainmentCategory(),
                14
        );
    }

    /**
     * The two rest defaults sit between entertainment and other: sleep 19, relax 20.
     */
    public static ActivityModel getRelaxActivity() {
        return new ActivityModel(RELAX_ID,
                ResUtils.getString(R.string.activity_relax),
                ResUtils.getColor(R.color.color4),
                26,
                CategoryModel.getRestCategory(),
                20
        );
    }

    public static ActivityModel getSleepActivity() {
        return new ActivityModel(SLEEP_ID,
                ResUtils.getString(R.string.activity_sleep),
                ResUtils.getColor(R.color.color12),
                27,
                CategoryModel.getRestCategory(),
                19
        );
    }

    public static ActivityModel getChoresActivity() {
        return new ActivityModel(CHORES_ID,
                ResUtils.getString(R.string.activity_chores),
                ResUtils.getColor(R.color.color16),
                157,
                CategoryModel.getOtherCategory(),
                22
        );
    }

    public static ActivityModel getTransportActivity() {
        return new ActivityModel(TRANSPORT_ID,
                ResUtils.getString(R.string.activity_transport),
                ResUtils.getColor(R.color.color7),
                11,
                CategoryModel.getOtherCategory(),
                23
        );
    }

    public static ActivityModel getShoppingActivity() {
        return new ActivityModel(SHOPPING_ID,
                ResUtils.getString(R.string.activity_shopping),
                ResUtils.getColor(R.color.color14),
                134,
                CategoryModel.getOtherCategory(),
                26
        );
    }

    /**
     * Compares only name, category id, color and iconId; id, position, hideInStats and isDeleted
     * are ignored. For example, writing and cleaning share color11 but differ in name, icon and
     * category, so they do not match, while a copy with a new id and the same look does match.
     */
    public boolean equals(ActivityModel other) {
        return this.name.equals(other.name) &&
                this.category.getId().equals(other.category.getId()) &&
                this.color == other.color &&
                this.iconId == other.iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    @IconId
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * The field is named isDeleted while the parameter is deleted, so the bare assignment needs no
     * this prefix.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isHideInStats() {
        return hideInStats;
    }

    public void setHideInStats(boolean hideInStats) {
        this.hideInStats = hideInStats;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The category writes itself through its own Parcelable implementation with the same
        // flags, and the constructor reads it back with CategoryModel's class loader.
        dest.writeParcelable(category, flags);
        dest.writeInt(iconId);
        dest.writeInt(color);
        dest.writeInt(position);
        // Booleans go out as a single byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (hideInStats ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
    }

    // icon id 161 is drawn with the plus drawable
    @Exclude
    public int getIconResourceId() {
        if (iconId == 161) return R.drawable.ic_plus;
        // Any other id goes through Dependencies.getIconById; @Exclude keeps Firebase from
        // serializing this derived value.
        return Dependencies.getIconById(iconId).getIconResourceId();
    }

    @Exclude
    public Drawable getIcon() {
        // Has the same special case as getIconResourceId, so the resource id and the drawable
        // agree for every iconId; change the two getters together.
        if (iconId == 161) return ResUtils.getDrawable(R.drawable.ic_plus);
        return Dependencies.getIconById(iconId).getIcon();
    }
}
