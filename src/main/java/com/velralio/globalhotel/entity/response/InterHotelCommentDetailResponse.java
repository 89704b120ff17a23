/*
 * Carries a hotel's review summary: ratings for each aspect and a median rating as doubles, a
 * review count, a list of comment items, and an error flag with a code and message.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class InterHotelCommentDetailResponse extends BaseResponse {
    public String HotelId;
    public List<InterHotelCommentItem> Comments;
    public double CleanlinessRating;
    public double ServiceRating;
    public double RoomsComfortRating;
    public double ValueRating;
    public int TotalUserReviewCount;

    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
    public double MedianUserRating;
    public String TripAdvisorUrl;

    /**
     * Holds one review: the summary text, a link to the full text, the title, the time as a string
     * and the user's score as a double.
     */
    public static class InterHotelCommentItem implements Serializable {
        public String Id;
        public String CommentContentSummary;
        public String CommentUrl;//点击查看全部url
        public String CommentTitle;
        public String CommentTime;
        public double UserRateScore;
    }


}
