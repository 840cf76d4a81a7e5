/*
 * Builds the movement curves and animation models for swimming fish inside a container of fixed
 * pixel size. Each path builder returns four points that callers turn into an android Path: point
 * 0 is the start, points 1 and 2 are cubic Bézier control points and point 3 is the end; the
 * reward builders feed only points 0, 1 and 3 into a quadratic curve. createFish, createHuHuFish
 * and resetRewardFish create FishModel views and attach a point list and a Path, and sometimes a
 * start progress. createHuHuFish and resetRewardFish also start SVGA decoding, whose callback sets
 * the video and starts the animation. The models are kept in the fishs list exposed by getFishs,
 * and one Random and one SVGAParser serve every call.
 */
package com.garsatix.uikit.fish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;

import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 鱼控制管理类
 */
public class FishManager {

    private final int FRAME_INTERVAL=150;
    private final int MAX_COUNT = 9;
    private SVGAParser parser;

    private String[] left_fish = {"fish_xjy.svga", "fish_jl.svga", "fish_cy.svga","fish_yly.svga"};
    private String[] right_fish = {"fish_ny.svga","fish_qingyu.svga","fish_jly.svga","fish_fcy.svga"};
    /**
     * Start progress for the nth left-swimming fish in createHuHuFish, indexed by the left
     * counter; a fifth or later left fish gets element 0. rightProgress does the same for
     * right-swimming fish.
     */
    private double[] leftProgress = {0, 0.5,0.3,0.8};
    private double[] rightProgress = {0, 0.5,0.35,0.6};
    private Random random;
    private Context context;
    /**
     * Container size in pixels as given to the constructor; the lane builders take y from this
     * height but x from the screen width.
     */
    private int width,height,fishWidth,fishHeight;  //整个容器宽高


    /**
     * Models created by this manager. createFish and resetRewardFish append to it, while
     * createHuHuFish replaces it with a new list, so earlier models drop out of getFishs but
     * anyone holding the old list keeps it.
     */
    private List<FishModel> fishs ;

    public FishManager(Context context,int width, int height) {
        this.width = width;
        this.height = height;
        this.context=context;
        // One parser serves every decode started by this manager.
        this.parser=new SVGAParser(context);
        this.random = new Random();
        fishs = new ArrayList<>();
    }

    /**
     * Even positions swim left to right and odd positions right to left, both on random cubic
     * curves across the container; for example, position 3 takes fromeRight2Left. The model is
     * appended to fishs and returned. No SVGA decoding starts here; setFishImg only receives the
     * prize's getFish_url value.
     */
    public FishModel createFish(LotteryPrize lotteryPrize, int position){
        final FishModel fishModel = new FishModel(context);
        fishModel.setIndex(position);
        fishModel.setFishImg(lotteryPrize.getFish_url());

        List<Point> list=new ArrayList<>();
        if(position%2==0){
            list = getLeftToRightPoint(position);
            fishModel.setPointList(list);
            Path path = new Path();
            // Point 0 is the start, points 1 and 2 are the control points and point 3 is the end,
            // so every builder must return at least four points in that order.
            path.moveTo(list.get(0).x, list.get(0).y);
            path.cubicTo(list.get(1).x, list.get(1).y, list.get(2).x, list.get(2).y, list.get(3).x, list.get(3).y);
            fishModel.setPath(path);
        }else{
            list = getRightToLeftPoint();
            fishModel.setPointList(list);
            Path path = new Path();
            path.moveTo(list.get(0).x, list.get(0).y);
            path.cubicTo(list.get(1).x, list.get(1).y, list.get(2).x, list.get(2).y, list.get(3).x, list.get(3).y);
            fishModel.setPath(path);
        }


        fishs.add(fishModel);
        return fishModel;
    }

    /**
     * Builds one model per prize, in list order, with index i. fish_site 0 sends the fish in from
     * the left and any other value from the right. lp and rp count left and right fish separately,
     * so each side fills its own lanes. Example: sites 0, 1, 0 give left lane 0 with progress 0,
     * then right lane 0 with progress 0, then left lane 1 with progress 0.5. A fifth fish on one
     * side falls back to lane 0 and progress 0.
     */
    public List<FishModel> createHuHuFish(final List<LotteryPrize> prizeList){
        fishs = new ArrayList<>();
        int lp=0,rp=0;
        for(int i=0;i<prizeList.size();i++) {
            final FishModel fishModel = new FishModel(context);
            fishModel.setIndex(i);
            fishModel.setLotteryPrize(prizeList.get(i));

            fishModel.setSvgaPath(prizeList.get(i).getSvgaPath());
            // Layout size is overridden only when both prize dimensions are positive; otherwise
            // the model keeps its own layout params, but the path builders below still receive the
            // converted values.
            if(prizeList.get(i).getFishWidth()>0&&prizeList.get(i).getFishHeight()>0) {
                fishModel.getLayoutParams().width = ScreenUtils.dip2px(fishModel.getContext(), prizeList.get(i).getFishWidth());
                fishModel.getLayoutParams().height = ScreenUtils.dip2px(fishModel.getContext(), prizeList.get(i).getFishHeight());
            }

            List<Point> list = new ArrayList<>();
            if (prizeList.get(i).getFish_site() == 0) {

                // Decoding reports through the callback: on completion the model gets the video
                // entity and starts animating. The fish name goes in as the last argument.
                parser._decodeFromFile(new File(prizeList.get(i).getSvgaPath()), new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        fishModel.setVideoItemData(videoItem);
                        fishModel.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }, prizeList.get(i).getFish_name());

                // Sizes are converted from dp to pixels before the lane template for this
                // left-side count is chosen.
                list = getLeftToRightPointByHuHu(lp, ScreenUtils.dip2px(context,prizeList.get(i).getFishWidth()), ScreenUtils.dip2px(context,prizeList.get(i).getFishHeight()));

                fishModel.setPointList(list);
                fishModel.setFishType(0);
                Path path = new Path();
                path.moveTo(list.get(0).x, list.get(0).y);
                path.cubicTo(list.get(1).x, list.get(1).y, list.get(2).x, list.get(2).y, list.get(3).x, list.get(3).y);
                fishModel.setPath(path);
                // The bounded index keeps an lp past the array end from throwing; such fish start
                // at leftProgress[0].
                fishModel.setProgress(leftProgress[lp < leftProgress.length ? lp : 0]);
                lp++;

            } else {
                // Same decode as the left branch; only the lane template, fish type 1 and the
                // progress array differ.
                parser._decodeFromFile(new File(prizeList.get(i).getSvgaPath()), new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        fishModel.setVideoItemData(videoItem);
                        fishModel.startAnimation();
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }, prizeList.get(i).getFish_name());

                list = getRightToLeftPointByHuHu(rp, ScreenUtils.dip2px(context,prizeList.get(i).getFishWidth()), ScreenUtils.dip2px(context,prizeList.get(i).getFishHeight()));
                fishModel.setPointList(list);
                fishModel.setFishType(1);
                Path path = new Path();
                path.moveTo(list.get(0).x, list.get(0).y);
                path.cubicTo(list.get(1).x, list.get(1).y, list.get(2).x, list.get(2).y, list.get(3).x, list.get(3).y);
                fishModel.setPath(path);
                fishModel.setProgress(rightProgress[rp < rightProgress.length ? rp : 0]);
                rp++;
            }
            fishs.add(fishModel);
        }

        return fishs;

    }

    /**
     * Creates a single reward fish that swims from one side toward the middle of the container.
     * fish_site 0 enters from the left and anything else from the right, and apw is the width used
     * to start the fish off screen. The file path doubles as the decode's last argument. The model
     * is appended to fishs without replacing it.
     */
    public FishModel resetRewardFish(String path, int fish_site, int apw){
        final FishModel fishModel = new FishModel(context);
        fishModel.setFishType(fish_site);
        List<Point> list=new ArrayList<>();
        if(fish_site==0){
            list = getLeftRewardPoint(apw);
            fishModel.setPointList(list);
            Path pathLine = new Path();
            pathLine.moveTo(list.get(0).x, list.get(0).y);
            // Only the start, control point 1 and the end at index 3 shape this quadratic curve;
            // point 2 is stored in the point list but does not affect the Path.
            pathLine.quadTo(list.get(1).x, list.get(1).y, list.get(3).x, list.get(3).y);
            fishModel.setPath(pathLine);
        }else{
            list = getRightRewardPoint(apw);
            fishModel.setPointList(list);
            Path pathLine = new Path();
            pathLine.moveTo(list.get(0).x, list.get(0).y);
            pathLine.quadTo(list.get(1).x,list.get(1).y, list.get(3).x, list.get(3).y);
            fishModel.setPath(pathLine);
        }

        // Decoding starts after the path is set; its callback sets the video entity and starts the
        // animation.
        parser._decodeFromFile(new File(path), new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                fishModel.setVideoItemData(videoItem);
                fishModel.startAnimation();
            }

            @Override
            public void onError(Exception e) {

            }
        }, path);

        fishs.add(fishModel);
        return fishModel;
    }

    /**
     * 点的值、坐标值，控制点1值，控制点2值，结束点
     */
    public Path getRandomPath(){
        // getRandomPoint picks one of four random directions; the path is only returned and is not
        // stored on any model.
        Path path = new Path();
        List<Point> list=getRandomPoint();
        path.moveTo(list.get(0).x, list.get(0).y);
        path.cubicTo(list.get(1).x, list.get(1).y, list.get(2).x, list.get(2).y, list.get(3).x, list.get(3).y);
        return path;
    }

    /**
     * Returns the points in reverse order, so [A, B, C, D] becomes [D, C, B, A]. Passing that to
     * getCurrentPath traces the same cubic curve backwards, because swapping the start with the
     * end and the two control points reverses a Bézier. An empty list gives an empty list.
     */
    public List<Point> getReturnPoint(List<Point> pointList){
        List<Point> reList = new ArrayList<>();
        for(int i=0;i<pointList.size();i++){
            reList.add(pointList.get(pointList.size()-(1+i)));
        }
        return reList;
    }

    /**
     * Needs at least four points; any beyond index 3 are ignored.
     */
    public Path getCurrentPath(List<Point> pointList){
        Path path = new Path();
        path.moveTo(pointList.get(0).x, pointList.get(0).y);
        path.cubicTo(pointList.get(1).x, pointList.get(1).y, pointList.get(2).x, pointList.get(2).y, pointList.get(3).x, pointList.get(3).y);
        return path;
    }

    private List<Point> getRandomPoint() {
        // nextInt(200) yields 0..199 and 200 is divisible by 4, so each of the four directions
        // comes up equally often; for example, 101 % 4 = 1 picks bottom-to-top.
        int direction=getRandomInt(200,false)%4;
        switch (direction){
            case 0:
                return fromeLeft2Right();
            case 1:
                return fromeBottom2Top();
            case 2:
                return fromeRight2Left();
            default:
                return fromeTop2Bottom();
        }
    }

    private List<Point> getLeftToRightPoint(int lp) {
        List<Point> list = fromeLeft2Right();
        for(int i=0;i<list.size();i++){
            // Logs each point with the lane value and the container height; the returned list is
            // unchanged.
            AsyncBaseLogs.makeELog("getLeftToRightPoint"+lp+":"+list.get(i).x+"=="+list.get(i).y+"=="+height);
        }
        return list;
    }

    private List<Point> getRightToLeftPoint() {
        return fromeRight2Left();

    }

    private List<Point> getLeftToRightPointByHuHu(int lp, int pw, int ph) {
        // lp values 0 to 3 pick the four left lane templates and any other value reuses lane 0. pw
        // and ph are pixel sizes, and only pw affects the templates.
        if(lp==0){
          return getLeftFish1(pw, ph);
        }else if(lp==1){
            return getLeftFish2(pw, ph);
        }else if(lp==2){
            return getLeftFish3(pw, ph);
        }else if(lp==3){
            return getLeftFish4(pw, ph);
        }
        return getLeftFish1(pw, ph);
    }

    private List<Point> getRightToLeftPointByHuHu(int lp, int pw, int ph) {
        if(lp==0){
            return getRightFish1(pw, ph);
        }else if(lp==1){
            return getRightFish2(pw, ph);
        }else if(lp==2){
            return getRightFish3(pw, ph);
        }else if(lp==3){
            return getRightFish4(pw, ph);
        }
        return getRightFish1(pw, ph);

    }

    private List<Point> getLeftRewardPoint(int apw) {
        return fromeLeft2Center(apw);

    }

    private List<Point> getRightRewardPoint(int apw) {
        return fromeRight2Center(apw);

    }

    /**
     * With withHalf false the result is in [0, maxValue). With true, the parity of another draw
     * chooses the sign, giving (-maxValue, maxValue), with zero reachable from either branch.
     * Random.nextInt needs a positive bound, so a maxValue of 0 or less throws
     * IllegalArgumentException; callers passing sh / 2 need a height of at least 8.
     */
    private int getRandomInt(int maxValue, boolean withHalf) {
        if (withHalf) {
            if (random.nextInt(100) % 2 == 0) {
                return random.nextInt(maxValue);
            } else {
                return -random.nextInt(maxValue);
            }
        } else {
            return random.nextInt(maxValue);
        }
    }

    /**
     * 从上到下
     */
    private List<Point> fromeTop2Bottom() {
        // Control points sit at one third and two thirds of the height, for example 300 and 600
        // for height 900. Their x is the start x plus an offset in (-width, width) and is not
        // clamped, so the curve may bow outside the container.
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = getRandomInt(this.width, false);
        point.y = fishHeight;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(width, true);
        point1.x = point.x + left1;
        point1.y = height / 3;
        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(width, true);
        point2.x = point.x + left2;
        point2.y = height / 3 * 2;
        list.add(point2);

        Point point3 = new Point();
        point3.x = getRandomInt(width, false);
        point3.y = height - fishHeight;
        list.add(point3);
        return list;
    }

    /**
     * 从下到上
     */
    private List<Point> fromeBottom2Top() {
        // Mirror of fromeTop2Bottom: points are built bottom first, so the curve starts near the
        // bottom edge and the control at two thirds of the height comes before the one at one
        // third.
        List<Point> list = new ArrayList<>();

        Point point3 = new Point();
        point3.x = getRandomInt(width, false);
        point3.y = height - fishHeight;
        list.add(point3);

        Point point2 = new Point();
        int left2 = getRandomInt(width, true);
        point2.x = point3.x + left2;
        point2.y = height / 3 * 2;
        list.add(point2);

        Point point1 = new Point();
        int left1 = getRandomInt(width, true);
        point1.x = point3.x + left1;
        point1.y = height / 3;
        list.add(point1);

        Point point = new Point();
        point.x = getRandomInt(width, false);
        point.y = fishHeight;
        list.add(point);
        return list;
    }

    /**
     * 从左到右
     */
    private List<Point> fromeLeft2Right() {
        // Start and end y are independent random values in [0, height). The curve ends at three
        // quarters of the width, not at the right edge, with controls at one quarter and one half.
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = fishWidth;
        point.y = getRandomInt(this.height, false);
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(this.height, true);
        point1.x = width / 4;
        // Control y is clamped to [0, height]. With height 800 and start y 500, an offset of 400
        // gives 900, which becomes 800; an offset of -600 gives -100, which becomes 0.
        if (point.y + left1 > height) {
            point1.y = height;
        } else if (point.y + left1 < 0) {
            point1.y = 0;
        } else {
            point1.y = point.y + left1;
        }

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(this.height, true);
        point2.x = (width / 4) * 2;
        if (point.y + left2 > height) {
            point2.y = height;
        } else if (point.y + left2 < 0) {
            point2.y = 0;
        } else {
            point2.y = point.y + left2;
        }
        list.add(point2);

        Point point3 = new Point();
        point3.x = (width / 4) * 3;
        point3.y = getRandomInt(this.height, false);
        list.add(point3);
        return list;
    }

    /**
     * 从右到左
     */
    private List<Point> fromeRight2Left() {
        // Mirrors fromeLeft2Right in x: the controls sit at three quarters then half of the width
        // and the end at one quarter, with the same y clamping.
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = width - fishWidth;
        point.y = getRandomInt(this.height, false);
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(this.height, true);
        point1.x = (width / 4) * 3;
        if (point.y + left1 > height) {
            point1.y = height;
        } else if (point.y + left1 < 0) {
            point1.y = 0;
        } else {
            point1.y = point.y + left1;
        }

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(this.height, true);
        point2.x = (width / 4) * 2;
        if (point.y + left2 > height) {
            point2.y = height;
        } else if (point.y + left2 < 0) {
            point2.y = 0;
        } else {
            point2.y = point.y + left2;
        }
        list.add(point2);

        Point point3 = new Point();
        point3.x = width / 4;
        point3.y = getRandomInt(this.height, false);
        list.add(point3);
        return list;
    }

    /**
     * Lane centres come from quarters of the container height via ops = (lp + 1) * sh - sh / 2, so
     * with height 800 (sh 200) lp 0 gives 100 and lp 3 gives 700. The local width shadows the
     * field and holds the screen width, so x positions follow the screen, not the container. The
     * start y is raised to fishHeight when the lane centre lies above it, and the end always
     * returns to ops.
     */
    private List<Point> fromeLeft2RightByHuHu(int lp) {
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);
        int ops=(lp+1)*sh-sh/2;
        AsyncBaseLogs.makeELog(getClass(),"fromeLeft2RightByHuHu "+lp+":"+ops+"=="+height);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = -fishWidth;
        if(ops<fishHeight){
            point.y = fishHeight;
        }else {
            point.y = ops;
        }
        list.add(point);

        Point point1 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point1.x = 0;
        point1.y = point.y + left2;

        list.add(point1);

        Point point2 = new Point();
        int left3 = getRandomInt(sh / 2, true);
        point2.x = (width/7) *2;
        point2.y = point.y+left3;
        list.add(point2);

        Point point3 = new Point();
        point3.x = (width/7) *3;
        point3.y =ops;
        list.add(point3);

        AsyncBaseLogs.makeELog(getClass(),"fromeLeft2RightByHuHu w "+lp+":"+point.x+"=="+point3.x);
        return list;
    }

    /**
     * Uses the same lanes as fromeLeft2RightByHuHu, but x runs leftward from the screen's right
     * edge in sevenths. For screen width 1080, width / 7 is 154, so the points sit at 1080, 926,
     * 618 and 464.
     */
    private List<Point> fromeRight2LeftByHuHu(int lp) {
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);
        int ops=(lp+1)*sh-sh/2;
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = width;
        if(ops<fishHeight){
            point.y = fishHeight;
        }else {
            point.y = ops;
        }
        list.add(point);

        Point point1 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point1.x = width-(width/7) *1;
        point1.y = point.y + left2;

        list.add(point1);

        Point point2 = new Point();
        int left3 = getRandomInt(sh / 2, true);
        point2.x = width-(width/7) *3;
        point2.y = point.y+left3;
        list.add(point2);

        Point point3 = new Point();
        point3.x = width-(width/7) *4;
        point3.y = ops;
        list.add(point3);

        AsyncBaseLogs.makeELog(getClass(),"fromeLeft2RightByHuHu w r "+lp+":"+point.x+"=="+point3.x+"=="+width);
        return list;
    }

    /**
     * 从左到中间位置
     */
    private List<Point> fromeLeft2Center(int outWidth) {
        // Arithmetic on the screen width, truncated twice: for 1080, 1080 * 1.1867 = 1281.6
        // truncates to 1281, then 1281 * 0.35 = 448.35 truncates to 448. y1 is the height minus
        // that plus 48 dp in pixels, and both ends of the curve sit at y1.
        int y= (int)( (int)(ScreenUtils.getScreenWidth(context)*1.1867)*0.35);
        int y1=height-y+ScreenUtils.dip2px(context,48.0F);

        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = -outWidth;
        point.y = y1;
        list.add(point);

        Point point1 = new Point();
        // Control offsets lie in (-y1/2, y1/2) and are not clamped; a y1 below 2 makes the bound
        // zero and nextInt throws.
        int left1 = getRandomInt(y1/2, true);
        point1.x = 0;
            point1.y = point.y + left1;
        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(y1/2, true);
        point2.x = (width/4);
            point2.y = point.y + left2;
        list.add(point2);

        Point point3 = new Point();
        // The end x is outWidth short of half the container width, while fromeRight2Center ends
        // exactly at width - width / 2.
        point3.x = (width/2-outWidth);
        point3.y = y1;
        list.add(point3);
        return list;
    }

    /**
     * 从右到中间位置
     */
    private List<Point> fromeRight2Center(int outWidth) {
        int y= (int)( (int)(ScreenUtils.getScreenWidth(context)*1.1867)*0.35);
        int y1=height-y+ScreenUtils.dip2px(context,48.0F);

        List<Point> list = new ArrayList<>();
        Point point = new Point();
        // Starts outWidth past the right edge and moves left through the right edge and the
        // three-quarter mark. For an odd width such as 1081, the end x is 1081 - 540 = 541.
        point.x = width+outWidth;
        point.y = y1;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(y1/2, true);
        point1.x = width;
        point1.y = point.y + left1;

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(y1/2, true);
        point2.x = width-(width/4);
        point2.y = point.y + left2;

        list.add(point2);

        Point point3 = new Point();
        point3.x = width-(width/2);
        point3.y = y1;
        list.add(point3);
        return list;
    }


    /**
     * Returns the live list rather than a copy, so changes by callers affect this manager.
     */
    public List<FishModel> getFishs() {
        return fishs;
    }

    /**
     * Scales both axes by ratio through Bitmap.createBitmap; null input gives null.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap may return the source itself when no new bitmap is needed, so origin is
        // recycled only when a distinct bitmap comes back, and after that callers must not use
        // origin.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * Top left lane: the start and end sit at 0.19 of the container height, for example 190 for
     * height 1000, and x runs in fractions of the screen width up to 0.4. Control offsets lie
     * within (-height/8, height/8), for example up to ±124 for height 1000, and are floored at 0
     * only. The fishWidth and fishHeight parameters shadow the fields.
     */
    private List<Point> getLeftFish1(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.19);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = 0;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = (int)(0.1*width);
        if (point.y + left1 < 0) {
            point1.y = 0;
        }  else {
            point1.y = point.y + left1;
        }
        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.25*width);
        if (point.y + left2 < 0) {
            point2.y = 0;
        }  else {
            point2.y = point.y + left2;
        }
        list.add(point2);

        Point point3 = new Point();
        point3.x = (int)(0.4*width);
        point3.y = ops;
        list.add(point3);
        return list;
    }

    /**
     * Second left lane at 0.426 of the height. The start x of -2 * fishWidth puts the fish two
     * widths left of the edge, and control y values are not clamped.
     */
    private List<Point> getLeftFish2(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.426);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = -2*fishWidth;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = 0;
        point1.y = point.y + left1;

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.12*width);
        point2.y = point.y + left2;

        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.23*width);
        point3.y = ops;
        list.add(point3);
        return list;
    }

    /**
     * Third lane at 0.652 of the height. It starts a quarter fishWidth in from the left edge and
     * shifts the second control and the end left by fishWidth; for example, screen width 1080 and
     * fishWidth 200 give an end x of 498 - 200 = 298.
     */
    private List<Point> getLeftFish3(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.652);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = fishWidth/4;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = (int)(0.154*width);
        point1.y = point.y + left1;

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.308*width)-fishWidth;
        point2.y = point.y + left2;

        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.462*width)-fishWidth;
        point3.y = ops;
        list.add(point3);
        return list;
    }
    /**
     * Bottom left lane at 0.862 of the height, starting one fishWidth off the left edge; control y
     * is capped at height because this lane is near the bottom.
     */
    private List<Point> getLeftFish4(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.862);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = -fishWidth;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = 0;
        if (point.y + left1 >= height) {
            point1.y = height;
        }  else {
            point1.y = point.y + left1;
        }
        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.154*width)-fishWidth;
        if (point.y + left2 >=height) {
            point2.y = height;
        }  else {
            point2.y = point.y + left2;
        }
        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.363*width)-fishWidth;
        point3.y = ops;
        list.add(point3);
        return list;
    }

    /**
     * Top right lane at 0.216 of the height, starting one fishWidth past the right screen edge and
     * ending at 0.65 of the screen width; control y is floored at 0.
     */
    private List<Point> getRightFish1(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.216);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = width+fishWidth;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = width;
        if (point.y + left1 < 0) {
            point1.y = 0;
        }  else {
            point1.y = point.y + left1;
        }
        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.78*width);
        if (point.y + left2 < 0) {
            point2.y = 0;
        }  else {
            point2.y = point.y + left2;
        }
        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.65*width);
        point3.y = ops;
        list.add(point3);
        return list;
    }

    /**
     * Second right lane at 0.442 of the height, starting exactly at the right screen edge; control
     * y values are not clamped.
     */
    private List<Point> getRightFish2(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.442);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = width;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = (int)(0.87*width);
        point1.y = point.y + left1;

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.781*width);

            point2.y = point.y + left2;
        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.562*width);
        point3.y = ops;
        list.add(point3);
        return list;
    }

    /**
     * Third right lane at 0.74 of the height, entering from one fishWidth past the right edge and
     * ending at 0.61 of the screen width; control y values are not clamped.
     */
    private List<Point> getRightFish3(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=(int)(height*0.74);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = width+fishWidth;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = (int)(0.87*width);
            point1.y = point.y + left1;

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.74*width);
        point2.y = point.y + left2;

        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.61*width);
        point3.y = ops;
        list.add(point3);
        return list;
    }
    /**
     * The bottom right lane sits 6 dp in pixels above the container bottom rather than at a
     * fraction of the height, and it starts one fishWidth inside the right screen edge. Control y
     * is capped at height: a start of 994 with an offset of 20 on height 1000 gives 1000.
     */
    private List<Point> getRightFish4(int fishWidth,int fishHeight){
        int sh=height/4;
        int width=ScreenUtils.getScreenWidth(context);

        int ops=height-ScreenUtils.dip2px(context,6.0F);

        AsyncBaseLogs.makeELog(getClass(),"getRightFish4:"+ops);
        List<Point> list = new ArrayList<>();
        Point point = new Point();
        point.x = width-fishWidth;
        point.y = ops;
        list.add(point);

        Point point1 = new Point();
        int left1 = getRandomInt(sh / 2, true);
        point1.x = (int)(0.927*width)-fishWidth;
        if (point.y + left1 >= height) {
            point1.y = height;
        }  else {
            point1.y = point.y + left1;
        }

        list.add(point1);

        Point point2 = new Point();
        int left2 = getRandomInt(sh / 2, true);
        point2.x = (int)(0.656*width);
        if (point.y + left2 >= height) {
            point2.y = height;
        }  else {
            point2.y = point.y + left2;
        }
        list.add(point2);

        Point point3 = new Point();
        point3.x =(int)(0.485*width);
        point3.y = ops;
        list.add(point3);
        return list;
    }
}
