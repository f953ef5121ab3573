/*
 * Shows a full-screen ranking dialog that plays a chain of view animations, then lets the user
 * leave through a button or a five-second countdown. show() builds five RankBean rows from
 * distinct random entries of the name array and from fixed progress values combined with num. It
 * also fills in the user's avatar and nickname from SharedPreferencesUtil. Each animation step
 * starts the next one from its onAnimationEnd, ending in showLastTitleAndButton, which starts the
 * countdown and enables the button. dismiss() stops the timer and the button's endless pulse
 * animators.
 */
package com.sollalix.android.wzcccv2.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseDialog;
import com.sollalix.android.wzcccv2.model.bean.RankBean;
import com.sollalix.android.wzcccv2.ui.adapter.RankAdapter;
import com.sollalix.android.wzcccv2.utils.BigDecimalUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Back presses are swallowed and outside touches do not cancel, so the dialog closes only through
 * dismiss(): from the button, from the countdown's end, or from an outside call.
 */
public class RankDialog extends BaseDialog{

    @BindView(R.id.ll_title1)
    LinearLayout llTitle1;
    @BindView(R.id.ll_title2)
    LinearLayout llTitle2;
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.item_first)
    RelativeLayout itemFirst;
    @BindView(R.id.item_last)
    RelativeLayout itemLast;
    @BindView(R.id.imv_title_last)
    ImageView imvTitleLast;
    @BindView(R.id.bt_start)
    Button btStart;
    @BindView(R.id.imv_user_head)
    ImageView imvUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Kept for the layout manager, the resource lookup and the Glide load in show().
     */
    private Context context;
    /**
     * Offset passed to BigDecimalUtil.add with each base progress value; it stays 0 unless setNum
     * is called before show().
     */
    private double num;
    /**
     * Created in processLogic and started only at the end of the animation chain. dismiss sets it
     * to null, so a chain that ends later neither restarts it nor enables the button.
     */
    private CountDownTimer countDownTime;
    /**
     * Held only so dismiss can cancel the infinite pulse; the Y animator is assigned in the same
     * step.
     */
    private ObjectAnimator btnScaleXAnimator;
    private ObjectAnimator btnScaleYAnimator;

    public RankDialog(Context context){
        super(context, R.style.NormalDialog);
        this.context=context;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //宽高
        setWindowLocation();
        //设置点对话框其他位置，不关闭对话框
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initClick() {
        super.initClick();

        // A tap closes the dialog early. The button stays disabled until the animation chain
        // finishes, so taps during the animations do nothing.
        btStart.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        //btStart开始时禁止，动画执行完方可点击
        btStart.setEnabled(false);
        //初始化倒计时
       initDownTime();
        //设置人数
        tvNum.setText(String.valueOf(new Random().nextInt(16704)+42976));
        //修改颜色
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(tvTip.getText().toString());
        // Colors the characters at indices 3, 4 and 5 of the tip text, since end index 6 is
        // exclusive. The tip must be at least 6 characters long, or setSpan throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4C40")),3,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableStringBuilder);

    }

    @Override
    public void show() {
        super.show();

        // A new layout manager and adapter are attached on every show(). The adapter receives its
        // rows only when the title slide ends.
        rvRank.setLayoutManager(new LinearLayoutManager(context));
        final RankAdapter rankAdapter=new RankAdapter(context,R.layout.item_rank);
        rvRank.setAdapter(rankAdapter);

        String[] name_arr= context.getResources().getStringArray(R.array.name);
        //用以确定随机获取不相同的五个数
        List<Integer> indexList=new ArrayList<>();
        // Draws random indices until five distinct ones are collected; the length check guarantees
        // the loop can finish. With fewer than five names the list stays empty.
        if(name_arr!=null && name_arr.length>=5){
            while (true){
                int index=new Random().nextInt(name_arr.length);
                if(!indexList.contains(index)){
                    indexList.add(index);
                    if(indexList.size()>=5){
                        break;
                    }
                }
            }
        }
        //设置进度
        final List<Double> progressList=new ArrayList<>();
        // Five fixed descending bases, each combined with num; entry 0 is also the progress shown
        // for the user in tvProgress.
        progressList.add(BigDecimalUtil.add(99.69,num));
        progressList.add(BigDecimalUtil.add(97.29,num));
        progressList.add(BigDecimalUtil.add(93.49,num));
        progressList.add(BigDecimalUtil.add(93.21,num));
        progressList.add(BigDecimalUtil.add(90.59,num));

        List<RankBean> rankBeanList=new ArrayList<>();
        for(int i=0;i<5;i++){
            RankBean rankBean=new RankBean();

            // Names are set only when five distinct indices were drawn; otherwise each RankBean
            // carries only its progress.
            if(indexList.size()>=5){
                rankBean.setName(name_arr[indexList.get(i)]);
            }

            rankBean.setProgress(progressList.get(i));

            rankBeanList.add(rankBean);
        }

        //上半部分方块动画
        showTitle(rankAdapter,rankBeanList);

        //显示个人头像
        SharedPreferencesUtil sharedPreferencesUtil=SharedPreferencesUtil.getInstance();
        // The avatar URL comes from preferences and is cropped to a circle. The default head image
        // shows while loading and on failure.
        Glide.with(context)
                .load(sharedPreferencesUtil.getString("user_head_img"))
                .apply(new RequestOptions().transform(new CircleCrop()))
                .placeholder(R.mipmap.setting_img_default_head)
                .error(R.mipmap.setting_img_default_head)
                .into(imvUserHead);

        // An empty stored nickname falls back to the fixed label.
        String name=(sharedPreferencesUtil.getString("user_nike_name").length()>0)?
                sharedPreferencesUtil.getString("user_nike_name"):"我";
        tvUserName.setText(name);
        //设置进度
        tvProgress.setText(progressList.get(0)+"%");
    }

    /**
     * Must be called before show(), which reads num when it builds the progress values.
     */
    public void setNum(double num){
        this.num=num;
    }

    /**
     * 方块上半部分加载动画
     */
    private void showTitle(RankAdapter rankAdapter,List<RankBean> rankBeanList){

        // Fades the second title in over 300 ms after a 200 ms delay, then hands off to the slide
        // step.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(llTitle2,"alpha",0f,1f);
        objectAnimator.setDuration(300L);
        objectAnimator.setStartDelay(200L);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaching the listener keeps this step from running again if the animator ends a
                // second time.
                animation.removeListener(this);
                startTranslationTitle(rankAdapter,rankBeanList);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startTranslationTitle(RankAdapter rankAdapter,List<RankBean> rankBeanList){
        // Distance from the first title's top to the second's. Translating by its negative lands
        // llTitle2 on llTitle1: tops of 80 and 200 give a height of 120 and a translationY of
        // -120.
        int height=llTitle2.getTop()-llTitle1.getTop();
        ObjectAnimator translation_animator=ObjectAnimator.ofFloat(llTitle2,"translationY",-height);
        translation_animator.setDuration(1000L);
        translation_animator.start();
        translation_animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                //数据展示动画
                rankAdapter.setData(rankBeanList);
                rvRank.scheduleLayoutAnimation();
                //文字动画
                showTipAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showTipAnimator(){

        // The tip fades up from 0.3 after a 1000 ms delay. When the fade actually begins,
        // itemFirst is brought to full opacity in 100 ms.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(tvTip,"alpha",0.3f,1f);
        objectAnimator.setDuration(500L);
        objectAnimator.setStartDelay(1000L);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ObjectAnimator first_animator=ObjectAnimator.ofFloat(itemFirst,"alpha",1f);
                first_animator.setDuration(100L);
                first_animator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                //显示小球动画
                lastShowFirstAnimator();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * 球的闪现和放大
     */
    private void lastShowFirstAnimator(){

        // The list, tip and second title fade out in parallel over 400 ms while itemFirst grows to
        // 110% in 300 ms. Only the Y-scale animator drives the next step, since both scales share
        // the same duration.
        ObjectAnimator rv_animator=ObjectAnimator.ofFloat(rvRank,"alpha",1f,0f);
        rv_animator.setDuration(400L);
        rv_animator.start();
        ObjectAnimator tip_animator=ObjectAnimator.ofFloat(tvTip,"alpha",1f,0f);
        tip_animator.setDuration(400L);
        tip_animator.start();
        ObjectAnimator title_animator=ObjectAnimator.ofFloat(llTitle2,"alpha",1f,0f);
        title_animator.setDuration(400L);
        title_animator.start();

        ObjectAnimator scaleX_animator=ObjectAnimator.ofFloat(itemFirst,"scaleX",1f,1.1f);
        scaleX_animator.setDuration(300L);
        scaleX_animator.start();
        ObjectAnimator scaleY_animator=ObjectAnimator.ofFloat(itemFirst,"scaleY",1f,1.1f);
        scaleY_animator.setDuration(300L);
        scaleY_animator.start();
        scaleY_animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                // 恢复原大小
                ObjectAnimator scaleX_animator=ObjectAnimator.ofFloat(itemFirst,"scaleX",1.1f,1f);
                scaleX_animator.setDuration(300L);
                scaleX_animator.start();
                ObjectAnimator scaleY_animator=ObjectAnimator.ofFloat(itemFirst,"scaleY",1.1f,1f);
                scaleY_animator.setDuration(300L);
                scaleY_animator.start();
                //移动到最后一条数据位置
                firstItemTranslation();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 恢复原大小后，第一条数据移动到最后一条数据位置
     */
    private void firstItemTranslation(){

        // Negated distance from itemLast's top to itemFirst's. For example, an itemFirst top of
        // 600 and an itemLast top of 900 give a height of -300 and a translationY of 300, moving
        // itemFirst down onto itemLast.
        int height=itemFirst.getTop()-itemLast.getTop();
        ObjectAnimator translation_animator=ObjectAnimator.ofFloat(itemFirst,"translationY",-height);
        translation_animator.setDuration(500L);
        translation_animator.setStartDelay(300L);
        translation_animator.start();
        translation_animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                showLastTitleAndButton();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 最后一条title的动画及控制button
     */
    private void showLastTitleAndButton(){

        // The last title and the button fade in together from 0.3 over 500 ms; the end of the
        // button animator drives the final step.
        ObjectAnimator title_animator=ObjectAnimator.ofFloat(imvTitleLast,"alpha",0.3f,1f);
        title_animator.setDuration(500L);
        title_animator.start();

        ObjectAnimator button_animator=ObjectAnimator.ofFloat(btStart,"alpha",0.3f,1f);
        button_animator.setDuration(500L);
        button_animator.start();
        button_animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                //按钮循环缩放动画
                ObjectAnimator btn_scaleX_animator=ObjectAnimator.ofFloat(btStart,"scaleX",1f,1.05f);
                btn_scaleX_animator.setDuration(500L);
                // The button pulses with no end, until dismiss cancels the animators.
                btn_scaleX_animator.setRepeatCount(ObjectAnimator.INFINITE);
                btn_scaleX_animator.setRepeatMode(ObjectAnimator.REVERSE);
                btn_scaleX_animator.start();

                ObjectAnimator btn_scaleY_animator = ObjectAnimator.ofFloat(btStart, "scaleY", 1f,1.05f);
                btn_scaleY_animator.setDuration(500L);
                btn_scaleY_animator.setRepeatCount(ObjectAnimator.INFINITE);
                btn_scaleY_animator.setRepeatMode(ObjectAnimator.REVERSE);
                btn_scaleY_animator.start();
                // Stored in fields so dismiss can cancel these infinite animators.
                btnScaleXAnimator = btn_scaleX_animator;
                btnScaleYAnimator = btn_scaleY_animator;

                // A null timer means dismiss has already run, so the countdown is not started and
                // the button stays disabled.
                if(countDownTime!=null){
                    countDownTime.start();
                    btStart.setEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 进度弹窗时间
     */
    private void initDownTime(){

        // Runs for 5.5 s with a tick every second. millisUntilFinished/1000 is integer division,
        // so a tick at 5500 ms shows 5s and the label counts down from there.
        countDownTime=new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // unbind sets btStart to null, and the timer can still tick after that.
                if(btStart!=null){
                    btStart.setText("继续答题（"+millisUntilFinished/1000+"s）");
                }

            }

            @Override
            public void onFinish() {
                // When time runs out the dialog closes itself, the same as tapping the button.
                dismiss();
            }
        };

    }

    private void setWindowLocation(){
        // Makes the dialog window fill the screen in both directions and centers it.
        Window window=getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
        //对话框显示的位置
        layoutParams.gravity= Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // The dialog closes first. The timer is then cancelled and cleared, so its onFinish cannot
        // call dismiss again and the chain's end cannot restart it.
        super.dismiss();
        if(countDownTime!=null){
            countDownTime.cancel();
            countDownTime=null;
        }
        // Both pulse animators are assigned together, so a non-null X animator means the Y
        // animator is set too.
        if(btnScaleXAnimator!=null){
            btnScaleXAnimator.cancel();
            btnScaleYAnimator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that RankDialog_ViewBinding looks up.
        return R.layout.dialog_rank;
    }
}
