// Stands in for the remote business server of the SDK (the game's server behind BaseService.postRequest).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A small HTTP server on loopback. Every action is a POST of a JSON object (the call's params plus
 * the common field uid) to /&lt;action&gt;; the answer is {"code":"0","msg":"ok","data":...}, a refused
 * call answers another code, an unknown action HTTP 404. Configs and reward ranges come from
 * server-config.json beside this class; the state of each account lives in memory.
 */
public class BusinessServer {

    public static final int DEFAULT_PORT = 18321;

    private static final int CLASS_CASH = 0;
    private static final int CLASS_GOLD = 1;
    private static final int CLASS_DIAMOND = 2;
    private static final int CLASS_CASH_RULED = 3;

    private static final int TASK_TOGET = 0;
    private static final int TASK_TODO = 1;
    private static final int TASK_TOWITHDRAW = 2;

    private final HttpServer httpServer;
    private final JSONObject config;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> deviceUids = new HashMap<>();
    private int nextUid = 10001;

    /**
     * The state one uid's answers need.
     */
    private static class Account {
        String uid;
        // index = rewardClass; classes 0 and 3 share the cash balance (index 0)
        BigDecimal[] balances = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        int rewardClass = CLASS_CASH;
        int gateNumber;
        String day = "";
        int dayCount;
        BigDecimal dayGateIncome = BigDecimal.ZERO;
        BigDecimal dayVideoIncome = BigDecimal.ZERO;
        Set<String> loginDays = new HashSet<>();
        Map<Integer, Long> chaiClaims = new HashMap<>();
        // packets announced by gate/report and task/show, waiting for their claim
        Map<Integer, Packet> gatePackets = new HashMap<>();
        Map<Integer, Packet> taskPackets = new HashMap<>();
        // withdrawal chances won in the lucky draw
        List<Chance> chances = new ArrayList<>();
        Map<Integer, Integer> tierWithdrawals = new HashMap<>();
        LinkedList<JSONObject> withdrawRecords = new LinkedList<>();
        RedTask redTask;
        int redTaskNum;
        int lastRedTaskGate;
        boolean wxBound;
        String wxName = "";
        String wxAvatar = "";
    }

    private static class Packet {
        BigDecimal amount;
        int rewardClass;
        boolean huanChong;
    }

    private static class Chance {
        int rewardId;
        BigDecimal value;
        long expireTime;
    }

    private static class RedTask {
        String taskId;
        int taskNum;
        int status;
        int answerTarget;
        int startGate;
        BigDecimal amount;
        long etime;
    }

    /**
     * A business call the server refuses: answered with HTTP 200 and a non-"0" code.
     */
    private static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BusinessServer(int port) throws IOException {
        config = loadConfig();
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
    }

    /**
     * Binds 127.0.0.1:port and starts answering.
     */
    public static BusinessServer start(int port) {
        try {
            return new BusinessServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("business server cannot start on port " + port, e);
        }
    }

    public void stop() {
        httpServer.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("business server stand-in on http://127.0.0.1:" + port + "/");
    }

    private static JSONObject loadConfig() throws IOException {
        InputStream in = BusinessServer.class.getResourceAsStream("server-config.json");
        if (in == null) {
            throw new IOException("server-config.json is not on the class path");
        }
        try {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String action = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            JSONObject params;
            try {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            if (params == null) {
                params = new JSONObject();
            }

            JSONObject envelope = new JSONObject();
            try {
                Object data;
                synchronized (this) {
                    data = answer(action, params);
                }
                envelope.put("code", "0");
                envelope.put("msg", "ok");
                envelope.put("data", data);
            } catch (UnknownAction e) {
                exchange.sendResponseHeaders(404, -1);
                return;
            } catch (RuntimeException e) {
                // a request the server cannot read: the client sees a network failure
                exchange.sendResponseHeaders(500, -1);
                return;
            } catch (Refused e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
                envelope.put("data", null);
            }

            byte[] out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            exchange.close();
        }
    }

    private static class UnknownAction extends Exception {
    }

    private Object answer(String action, JSONObject p) throws Refused, UnknownAction {
        switch (action) {
            // config fetches
            case "million/kfConfig/v1":
                return config.getJSONArray("qa");
            case "dtbsf/configs/v2":
                return config.getJSONObject("luckDraw");
            case "base/tv/config/v4":
                return config.getJSONObject("redPacket");
            case "base/init/config":
                return config.getJSONObject("init");
            // account
            case "base/user/login":
                return login(p.getString("deviceId"));
            case "base/wx/bind":
                return wxBind(account(p), p.getString("code"));
            // answers and red packets
            case "dfdr/gate/num/v1":
                return gateNum(account(p), p.getIntValue("gateNumber"));
            case "million/gate/report":
                return gateReport(account(p), p.getIntValue("gateNumber"));
            case "million/gate/reward":
                return gateReward(account(p), p.getIntValue("gateNumber"), p.getIntValue("openTag"), p.getIntValue("rewardType"));
            case "million/redpack/task/show":
                return taskShow(account(p), p.getIntValue("taskId"));
            case "million/redpack/task/reward":
                return taskReward(account(p), p.getIntValue("taskId"), p.getIntValue("rewardType"));
            case "million/redpack/chai/reward":
                return chaiReward(account(p), p.getIntValue("redpackIndex"));
            case "dfdr/dtIncomeforecast":
                return incomeForecast(account(p), p.getIntValue("gateNumber"));
            case "dfdr/startRewardRedPackTask":
                return startRedTask(account(p), p.getString("taskId"));
            // lucky draw
            case "dfdr/receive/v1":
                return drawV1(account(p), p.getString("undulateValue"));
            case "million/receive/v1":
                return drawV2(account(p));
            // withdraw
            case "withdraw/config/v4":
                return withdrawConfig(account(p));
            case "withdraw/apply/v4":
                return withdrawApply(account(p), p);
            case "withdraw/records/v4":
                return new JSONArray(new ArrayList<Object>(account(p).withdrawRecords));
            default:
                throw new UnknownAction();
        }
    }

    // ---------------------------------------------------------------- account

    /**
     * The request's uid names the account; an account is made on first sight of a uid.
     */
    private Account account(JSONObject p) {
        String uid = p.getString("uid");
        if (uid == null) {
            uid = "";
        }
        Account account = accounts.get(uid);
        if (account == null) {
            account = new Account();
            account.uid = uid;
            accounts.put(uid, account);
        }
        account.loginDays.add(today());
        rollDay(account);
        return account;
    }

    private JSONObject login(String deviceId) throws Refused {
        if (deviceId == null || deviceId.isEmpty()) {
            throw new Refused("1101", "设备信息缺失");
        }
        String uid = deviceUids.get(deviceId);
        if (uid == null) {
            uid = String.valueOf(nextUid++);
            deviceUids.put(deviceId, uid);
        }
        JSONObject p = new JSONObject();
        p.put("uid", uid);
        Account account = account(p);

        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("wx_bind", account.wxBound);
        data.put("wx_uname", account.wxName);
        data.put("wx_uavatar", account.wxAvatar);
        data.put("amount", text(account.balances[CLASS_CASH]));
        data.put("gold", text(account.balances[CLASS_GOLD]));
        data.put("diamond", text(account.balances[CLASS_DIAMOND]));
        return data;
    }

    /**
     * The sign-in code stands for a WeChat account; its name is the configured prefix and the
     * code's last four characters.
     */
    private JSONObject wxBind(Account account, String code) throws Refused {
        if (code == null || code.isEmpty()) {
            throw new Refused("1102", "微信授权失败");
        }
        JSONObject wx = config.getJSONObject("wx");
        account.wxBound = true;
        account.wxName = wx.getString("namePrefix") + code.substring(Math.max(0, code.length() - 4));
        account.wxAvatar = wx.getString("avatar");

        JSONObject data = new JSONObject();
        data.put("wx_uname", account.wxName);
        data.put("wx_uavatar", account.wxAvatar);
        return data;
    }

    // ---------------------------------------------------------------- answers

    /**
     * Today's count and income restart when the date changes.
     */
    private void rollDay(Account account) {
        String day = today();
        if (!day.equals(account.day)) {
            account.day = day;
            account.dayCount = 0;
            account.dayGateIncome = BigDecimal.ZERO;
            account.dayVideoIncome = BigDecimal.ZERO;
        }
    }

    /**
     * The answered count only grows; the growth counts for today and for a red task in progress.
     */
    private void onGate(Account account, int gateNumber) {
        if (gateNumber > account.gateNumber) {
            account.dayCount += gateNumber - account.gateNumber;
            account.gateNumber = gateNumber;
        }
        RedTask task = account.redTask;
        if (task != null && task.status == TASK_TODO && answerNum(account, task) >= task.answerTarget) {
            task.status = TASK_TOWITHDRAW;
            task.etime = now() + minutes(config.getJSONObject("redTask").getIntValue("withdrawMinutes"));
        }
    }

    private JSONObject gateNum(Account account, int gateNumber) {
        onGate(account, gateNumber);
        JSONObject data = new JSONObject();
        data.put("gateNumber", account.gateNumber);
        data.put("level", level(account.gateNumber));
        return data;
    }

    /**
     * Announces the packet of this answer and keeps it for the claim.
     */
    private JSONObject gateReport(Account account, int gateNumber) {
        onGate(account, gateNumber);
        JSONObject rewards = config.getJSONObject("rewards");
        JSONObject anti = config.getJSONObject("redPacket").getJSONObject("antiConfig");

        Packet packet = new Packet();
        packet.rewardClass = account.rewardClass;
        packet.huanChong = isBuffer(account);
        boolean antiMode = account.dayCount > anti.getIntValue("dailyCount");
        if (antiMode) {
            packet.amount = anti.getBigDecimal("antiReward");
        } else {
            packet.amount = randomAmount(packet.huanChong ? "buffer" : "gate", packet.rewardClass);
        }
        account.gatePackets.put(gateNumber, packet);

        int every = rewards.getIntValue("videoMultipleEvery");
        int level = level(account.gateNumber);
        JSONObject data = new JSONObject();
        data.put("amount", text(packet.amount));
        data.put("antiTag", antiMode ? 1 : 0);
        data.put("rewardClass", packet.rewardClass);
        data.put("videoMultipleTag", every > 0 && gateNumber % every == 0 ? 1 : 0);
        data.put("nextLevelTitleCount", levelTitleCount(level + 1));
        data.put("level", level);
        data.put("huanChongStatus", packet.huanChong);
        return data;
    }

    private JSONObject gateReward(Account account, int gateNumber, int openTag, int rewardType) throws Refused {
        onGate(account, gateNumber);
        Packet packet = account.gatePackets.remove(gateNumber);
        JSONObject data = claim(account, packet, rewardType);
        if (packet.rewardClass == CLASS_CASH || packet.rewardClass == CLASS_CASH_RULED) {
            BigDecimal credited = new BigDecimal(data.getString("amount"));
            BigDecimal base = credited.min(packet.amount);
            account.dayGateIncome = account.dayGateIncome.add(base);
            account.dayVideoIncome = account.dayVideoIncome.add(credited.subtract(base));
        }
        data.put("rewardTaskVO", openTag == 1 ? updateRedTask(account) : null);
        return data;
    }

    /**
     * Announces an achievement-task packet: its amount is the configured value of the task for the
     * current class, else a random one from the task range.
     */
    private JSONObject taskShow(Account account, int taskId) {
        Packet packet = new Packet();
        packet.rewardClass = account.rewardClass;
        packet.huanChong = isBuffer(account);
        JSONArray table = config.getJSONObject("redPacket").getJSONArray("achiveTaskRewardMillion");
        JSONArray row = table != null && packet.rewardClass < table.size() ? table.getJSONArray(packet.rewardClass) : null;
        if (packet.huanChong) {
            packet.amount = randomAmount("buffer", packet.rewardClass);
        } else if (row != null && taskId >= 0 && taskId < row.size()) {
            packet.amount = row.getBigDecimal(taskId).setScale(2, RoundingMode.HALF_UP);
        } else {
            packet.amount = randomAmount("task", packet.rewardClass);
        }
        account.taskPackets.put(taskId, packet);

        JSONObject data = new JSONObject();
        data.put("amount", text(packet.amount));
        data.put("rewardClass", packet.rewardClass);
        data.put("huanChongStatus", packet.huanChong);
        return data;
    }

    private JSONObject taskReward(Account account, int taskId, int rewardType) throws Refused {
        JSONObject data = claim(account, account.taskPackets.remove(taskId), rewardType);
        data.put("rewardTaskVO", redTaskVO(account.redTask, account));
        return data;
    }

    /**
     * Pays an announced packet, refused when it was never announced or is paid already; a watched
     * video (rewardType 1) multiplies it.
     */
    private JSONObject claim(Account account, Packet packet, int rewardType) throws Refused {
        if (packet == null) {
            throw new Refused("2001", "红包已领取或不存在");
        }
        BigDecimal amount = packet.amount;
        if (rewardType == 1) {
            amount = amount.multiply(config.getJSONObject("rewards").getBigDecimal("videoMultiple"));
        }
        return credit(account, packet.rewardClass, amount);
    }

    /**
     * Each of the envelopes can be opened once per chaiCfg.cd seconds.
     */
    private JSONObject chaiReward(Account account, int index) throws Refused {
        long cd = config.getJSONObject("redPacket").getJSONObject("chaiCfg").getLongValue("cd") * 1000L;
        Long last = account.chaiClaims.get(index);
        if (last != null && now() - last < cd) {
            throw new Refused("2002", "红包还在冷却中，请稍后再来");
        }
        account.chaiClaims.put(index, now());
        boolean buffer = isBuffer(account);
        int rewardClass = account.rewardClass;
        JSONObject data = credit(account, rewardClass, randomAmount(buffer ? "buffer" : "chai", rewardClass));
        data.put("huanChongStatus", buffer);
        return data;
    }

    /**
     * Today's answer income: the plain packets, and what the videos added on top.
     */
    private JSONObject incomeForecast(Account account, int gateNumber) {
        JSONObject data = new JSONObject();
        data.put("dtIncome", account.dayGateIncome.doubleValue());
        data.put("gateNumber", gateNumber);
        data.put("rationIncome", account.dayVideoIncome.doubleValue());
        return data;
    }

    // ---------------------------------------------------------------- red task

    /**
     * Drops a task whose time is up and offers a new one once enough answers have passed since the
     * last; answers the task as the client's RedTaskConfig, or null for none.
     */
    private JSONObject updateRedTask(Account account) {
        JSONObject cfg = config.getJSONObject("redTask");
        if (account.redTask != null && now() >= account.redTask.etime) {
            account.redTask = null;
            account.lastRedTaskGate = account.gateNumber;
        }
        if (account.redTask == null
                && account.gateNumber >= cfg.getIntValue("startGate")
                && (account.redTaskNum == 0 || account.gateNumber >= account.lastRedTaskGate + cfg.getIntValue("gapGates"))) {
            RedTask task = new RedTask();
            task.taskNum = ++account.redTaskNum;
            task.taskId = account.uid + "_" + task.taskNum;
            task.status = TASK_TOGET;
            task.answerTarget = cfg.getIntValue("answerTarget");
            task.amount = randomAmount(cfg.getJSONArray("amount"));
            task.etime = now() + minutes(cfg.getIntValue("offerMinutes"));
            account.redTask = task;
            account.lastRedTaskGate = account.gateNumber;
        }
        return redTaskVO(account.redTask, account);
    }

    private JSONObject redTaskVO(RedTask task, Account account) {
        if (task == null) {
            return null;
        }
        JSONObject vo = new JSONObject();
        vo.put("taskId", task.taskId);
        vo.put("taskStatus", task.status);
        vo.put("answerTarget", task.answerTarget);
        vo.put("answerNum", task.status == TASK_TOGET ? 0 : Math.min(answerNum(account, task), task.answerTarget));
        vo.put("amount", text(task.amount));
        vo.put("etime", task.etime);
        vo.put("taskNum", task.taskNum);
        return vo;
    }

    private int answerNum(Account account, RedTask task) {
        return account.gateNumber - task.startGate;
    }

    /**
     * Takes the offered task: it is doing from now on and counts the answers from here.
     */
    private JSONObject startRedTask(Account account, String taskId) throws Refused {
        RedTask task = account.redTask;
        if (task == null || now() >= task.etime || !task.taskId.equals(taskId)) {
            throw new Refused("3001", "任务不存在或已过期");
        }
        if (task.status == TASK_TOGET) {
            task.status = TASK_TODO;
            task.startGate = account.gateNumber;
            task.etime = now() + minutes(config.getJSONObject("redTask").getIntValue("doingMinutes"));
        }
        JSONObject data = new JSONObject();
        data.put("etime", task.etime);
        return data;
    }

    // ---------------------------------------------------------------- lucky draw

    /**
     * V1 draw: a cash prize is bounded above by the level's largest packet the client sends.
     */
    private JSONObject drawV1(Account account, String undulateValue) {
        JSONObject reward = drawReward();
        JSONObject data = new JSONObject();
        data.put("rewardId", reward.getIntValue("rewardId"));
        data.put("rewardType", reward.getIntValue("rewardType"));
        if (reward.getIntValue("rewardType") == 1) {
            JSONArray range = config.getJSONObject("rewards").getJSONArray("draw").getJSONArray(CLASS_CASH);
            BigDecimal max = range.getBigDecimal(1);
            try {
                max = max.min(new BigDecimal(undulateValue)).max(range.getBigDecimal(0));
            } catch (RuntimeException e) {
                // no usable bound: the configured range stays
            }
            BigDecimal amount = random(range.getBigDecimal(0), max);
            data.put("rewardValue", credit(account, CLASS_CASH, amount).getString("amount"));
        } else {
            data.put("rewardValue", grantChance(account, reward));
        }
        return data;
    }

    private JSONObject drawV2(Account account) {
        JSONObject reward = drawReward();
        JSONObject data;
        if (reward.getIntValue("rewardType") == 1) {
            data = credit(account, account.rewardClass, randomAmount("draw", account.rewardClass));
            data.put("rewardValue", data.getString("amount"));
        } else {
            data = classInfo(account, account.rewardClass, account.rewardClass);
            data.put("rewardValue", grantChance(account, reward));
        }
        data.remove("amount");
        data.put("rewardId", reward.getIntValue("rewardId"));
        data.put("rewardType", reward.getIntValue("rewardType"));
        return data;
    }

    /**
     * One of the configured prizes, each equally likely.
     */
    private JSONObject drawReward() {
        JSONArray rewards = config.getJSONObject("luckDraw").getJSONArray("rewards");
        return rewards.getJSONObject(random.nextInt(rewards.size()));
    }

    private String grantChance(Account account, JSONObject reward) {
        Chance chance = new Chance();
        chance.rewardId = reward.getIntValue("rewardId");
        chance.value = new BigDecimal(reward.getString("rewardValue"));
        int expire = reward.getIntValue("rewardExpire");
        chance.expireTime = now() + (expire == 0 ? 600 : expire) * 1000L;
        account.chances.add(chance);
        return text(chance.value);
    }

    // ---------------------------------------------------------------- withdraw

    private JSONObject withdrawConfig(Account account) {
        JSONObject cfg = config.getJSONObject("withdraw");
        int level = level(account.gateNumber);
        JSONArray items = new JSONArray();
        for (int i = 0; i < cfg.getJSONArray("tiers").size(); i++) {
            JSONObject tier = cfg.getJSONArray("tiers").getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("id", tier.getIntValue("id"));
            item.put("balance", tier.getString("balance"));
            item.put("residue", residue(account, tier));
            item.put("type", tier.getIntValue("type"));
            item.put("daysLogin", account.loginDays.size());
            item.put("totalDdays", tier.getIntValue("totalDdays"));
            item.put("totalLevel", tier.getIntValue("totalLevel"));
            item.put("tipBar1", tier.getString("tipBar1"));
            items.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("withdrawConfigs", items);
        data.put("serverLogin", cfg.getBooleanValue("serverLogin"));
        data.put("daysLogin", account.loginDays.size());
        data.put("level", level);
        data.put("dayCount", account.dayCount);
        data.put("nextLevelTitleCount", levelTitleCount(level + 1));
        data.put("tipBarList", cfg.getJSONArray("tipBarList"));
        return data;
    }

    private int residue(Account account, JSONObject tier) {
        Integer done = account.tierWithdrawals.get(tier.getIntValue("id"));
        return Math.max(0, tier.getIntValue("times") - (done == null ? 0 : done));
    }

    /**
     * A tier is paid from the cash balance once its balance, residue, level and login days allow;
     * a lucky-draw chance pays its own value while it is unused and unexpired.
     */
    private JSONObject withdrawApply(Account account, JSONObject p) throws Refused {
        if (!account.wxBound) {
            throw new Refused("1001", "请先绑定微信");
        }
        BigDecimal amount;
        String info;
        if (p.containsKey("id")) {
            JSONObject tier = null;
            JSONArray tiers = config.getJSONObject("withdraw").getJSONArray("tiers");
            for (int i = 0; i < tiers.size(); i++) {
                if (tiers.getJSONObject(i).getIntValue("id") == p.getIntValue("id")) {
                    tier = tiers.getJSONObject(i);
                }
            }
            if (tier == null) {
                throw new Refused("1003", "提现档位不存在");
            }
            amount = new BigDecimal(tier.getString("balance"));
            if (account.balances[CLASS_CASH].compareTo(amount) < 0) {
                throw new Refused("1002", "账户余额不足");
            }
            if (residue(account, tier) <= 0) {
                throw new Refused("1003", "该档位提现次数已用完");
            }
            if (level(account.gateNumber) < tier.getIntValue("totalLevel")) {
                throw new Refused("1003", "用户等级不足");
            }
            if (account.loginDays.size() < tier.getIntValue("totalDdays")) {
                throw new Refused("1003", "累计登录天数不足");
            }
            account.balances[CLASS_CASH] = account.balances[CLASS_CASH].subtract(amount);
            Integer done = account.tierWithdrawals.get(tier.getIntValue("id"));
            account.tierWithdrawals.put(tier.getIntValue("id"), done == null ? 1 : done + 1);
            info = "余额提现";
        } else {
            String value = p.getString("rewardValue");
            Chance found = null;
            for (Chance chance : account.chances) {
                if (chance.rewardId == p.getIntValue("rewardId") && now() < chance.expireTime
                        && value != null && value.matches("\\d+(\\.\\d+)?")
                        && chance.value.compareTo(new BigDecimal(value)) == 0) {
                    found = chance;
                    break;
                }
            }
            if (found == null) {
                throw new Refused("1003", "提现机会不存在或已过期");
            }
            account.chances.remove(found);
            amount = found.value;
            info = "抽奖提现";
        }

        JSONObject record = new JSONObject();
        record.put("amount", text(amount));
        record.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now())));
        record.put("info", info + "至微信 " + account.wxName);
        record.put("status", 1);
        account.withdrawRecords.addFirst(record);

        JSONObject data = new JSONObject();
        data.put("amount", text(amount));
        data.put("balance", text(account.balances[CLASS_CASH]));
        return data;
    }

    // ---------------------------------------------------------------- balances and classes

    private static int balanceIndex(int rewardClass) {
        return rewardClass == CLASS_CASH_RULED ? CLASS_CASH : rewardClass;
    }

    /**
     * Adds amount to the balance of rewardClass. Classes 0 to 2 stop at their limit; reaching the
     * limit of the current class moves the account on to the next class, whose balance starts at
     * its configured value.
     * Answers amount, balance, rewardClass and the next-class fields the claims share.
     */
    private JSONObject credit(Account account, int rewardClass, BigDecimal amount) {
        int index = balanceIndex(rewardClass);
        BigDecimal balance = account.balances[index];
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        int next = account.rewardClass;
        if (rewardClass != CLASS_CASH_RULED) {
            BigDecimal limit = limit(rewardClass);
            amount = amount.min(limit.subtract(balance)).max(BigDecimal.ZERO);
            // a packet announced before the class moved on does not move it again
            if (rewardClass == account.rewardClass && balance.add(amount).compareTo(limit) >= 0) {
                next = rewardClass + 1;
            }
        }
        account.balances[index] = balance.add(amount);
        if (next != account.rewardClass) {
            account.rewardClass = next;
            if (next == CLASS_GOLD || next == CLASS_DIAMOND) {
                account.balances[next] = config.getJSONObject("rewards").getJSONArray("classStartBalance")
                        .getBigDecimal(next).setScale(2, RoundingMode.HALF_UP);
            }
        }
        JSONObject data = classInfo(account, rewardClass, next);
        data.put("amount", text(amount));
        data.put("balance", text(account.balances[index]));
        return data;
    }

    private JSONObject classInfo(Account account, int rewardClass, int next) {
        JSONObject data = new JSONObject();
        data.put("balance", text(account.balances[balanceIndex(rewardClass)]));
        data.put("rewardClass", rewardClass);
        data.put("nextRewardClass", next);
        data.put("nextRewardClassBalShow", text(account.balances[balanceIndex(next)]));
        data.put("nextBalLimit", text(limit(next)));
        return data;
    }

    private BigDecimal limit(int rewardClass) {
        return config.getJSONObject("init").getJSONArray("rewardLimits").getBigDecimal(rewardClass);
    }

    /**
     * Buffer packets come once the balance of a limited class is within bufferRatio of the limit.
     */
    private boolean isBuffer(Account account) {
        int rewardClass = account.rewardClass;
        if (rewardClass == CLASS_CASH_RULED) {
            return false;
        }
        BigDecimal threshold = limit(rewardClass).multiply(config.getJSONObject("rewards").getBigDecimal("bufferRatio"));
        return account.balances[rewardClass].compareTo(threshold) >= 0;
    }

    private BigDecimal randomAmount(String kind, int rewardClass) {
        return randomAmount(config.getJSONObject("rewards").getJSONArray(kind).getJSONArray(rewardClass));
    }

    private BigDecimal randomAmount(JSONArray range) {
        return random(range.getBigDecimal(0), range.getBigDecimal(1));
    }

    /**
     * A random value in [min,max], rounded to 2 decimals.
     */
    private BigDecimal random(BigDecimal min, BigDecimal max) {
        BigDecimal span = max.subtract(min);
        return min.add(span.multiply(BigDecimal.valueOf(random.nextDouble()))).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- levels, time, text

    /**
     * levelTitleCounts[i] is the total of correct answers that reaches level i+1.
     */
    private int level(int gateNumber) {
        JSONArray counts = config.getJSONArray("levelTitleCounts");
        int level = 0;
        while (level < counts.size() && gateNumber >= counts.getIntValue(level)) {
            level++;
        }
        if (level == counts.size()) {
            while (gateNumber >= levelTitleCount(level + 1)) {
                level++;
            }
        }
        return level;
    }

    /**
     * The answers that reach the given level; past the table each level needs the last step again.
     */
    private int levelTitleCount(int level) {
        JSONArray counts = config.getJSONArray("levelTitleCounts");
        int size = counts.size();
        if (level <= size) {
            return counts.getIntValue(Math.max(0, level - 1));
        }
        int step = counts.getIntValue(size - 1) - counts.getIntValue(size - 2);
        return counts.getIntValue(size - 1) + step * (level - size);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static long minutes(int minutes) {
        return minutes * 60000L;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
    }

    /**
     * A numeric string without trailing zeros: "0", "12.5".
     */
    private static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
