/*
 * Adapts the callback-style CarAction interface onto CarHttp request calls. Each method either
 * builds a small JSON body with fastjson from its parameters or passes a caller-built JSON string
 * through unchanged. It then hands that body to CarHttp with a ProgressSubscriber wrapping an
 * anonymous SubscriberOnNextListener, which relays onSucceed to listener.onSuccess and onError to
 * listener.onFailure without changing the value. The only state shared across calls is the Context
 * given at construction, which goes to every subscriber. Methods return void, so callers get
 * results only through the listener.
 */
package com.dratetix.driver.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.action.CarAction;
import com.dratetix.driver.api.CarHttp;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.http.subscribers.ProgressSubscriber;
import com.dratetix.driver.http.subscribers.SubscriberOnNextListener;
import com.dratetix.driver.model.CarModel;
import com.dratetix.driver.model.DriverClassModel;
import com.dratetix.driver.model.LineModel;
import com.dratetix.driver.util.ILog;

import java.util.HashMap;
import java.util.Map;

/**
 * The instance keeps nothing per request, so one object can start several requests one after
 * another. Each call creates its own subscriber and anonymous listener pair, which keeps responses
 * from crossing between calls.
 */
public class CarImpl implements CarAction {
    /**
     * Stored exactly as passed and never checked. The same reference reaches every
     * ProgressSubscriber built here, so a null context is handed on as null.
     */
    private Context mContext;

    /**
     * Nothing else is set up here; the context is the only dependency the methods need besides
     * CarHttp.getInstance().
     */
    public CarImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getUnFinishOrderList(int offset, final ActionCallbackListener<ReturnEntity> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("offset",offset+"");
        // The diamond on ProgressSubscriber takes ReturnEntity from the anonymous listener's type
        // argument. The listener parameter is final so the anonymous class can capture it.
        CarHttp.getInstance().getUnFinishOrderList(JSON.toJSONString(map), new ProgressSubscriber<>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity returnEntity) {
                // Forwards the response object as delivered, with no check of its contents. The
                // listener is first dereferenced here, so a null listener fails only when a
                // callback fires, not when the method is called.
                listener.onSuccess(returnEntity);
            }

            @Override
            public void onError(String erro) {
                // The error text is passed through untouched; any wording or mapping of failures
                // happens before it reaches this callback.
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getHotLine(String city, String district, int offset, final ActionCallbackListener<ReturnEntity> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("district", district);
        map.put("offset",offset+"");
        // Same relay pattern as the other methods, with the type argument written out instead of
        // inferred.
        CarHttp.getInstance().getHotLine(JSON.toJSONString(map), new ProgressSubscriber<ReturnEntity>(
                new SubscriberOnNextListener<ReturnEntity>() {
                    @Override
                    public void onSucceed(ReturnEntity returnEntity) {
                        listener.onSuccess(returnEntity);
                    }

                    @Override
                    public void onError(String erro) {
                        listener.onFailure(erro);
                    }
                }, mContext));
    }

    @Override
    public void searchLineForDate(LineModel lineModel, int offset, final ActionCallbackListener<ReturnEntity> listener) {
        lineModel.setOffset(offset);
        // The whole serialized request is written through ILog at its high level before sending.
        // It is serialized a second time on the next line, so any change to lineModel between the
        // two would show up in the request but not in the log.
        ILog.p("Params",JSON.toJSONString(lineModel), ILog.HIGH_LEVEL);
        CarHttp.getInstance().searchLineForDate(JSON.toJSONString(lineModel), new ProgressSubscriber<ReturnEntity>(
                new SubscriberOnNextListener<ReturnEntity>() {
                    @Override
                    public void onSucceed(ReturnEntity returnEntity) {
                        listener.onSuccess(returnEntity);
                    }

                    @Override
                    public void onError(String erro) {
                        listener.onFailure(erro);
                    }
                }, mContext));
    }

    @Override
    public void searchLineForStart(LineModel lineModel, int offset, final ActionCallbackListener<ReturnEntity> listener) {
        lineModel.setOffset(offset);
        // The model is serialized only after setOffset, so the body always carries the offset
        // given here, not any earlier value on the model.
        CarHttp.getInstance().searchLineForStart(JSON.toJSONString(lineModel), new ProgressSubscriber<>(
                new SubscriberOnNextListener<ReturnEntity>() {
                    @Override
                    public void onSucceed(ReturnEntity returnEntity) {
                        listener.onSuccess(returnEntity);
                    }

                    @Override
                    public void onError(String erro) {
                        listener.onFailure(erro);
                    }
                }, mContext));

    }
    @Override
    public void getStartAndEndAddress(int searchType, final ActionCallbackListener<ReturnEntity> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("searchType",searchType);
        CarHttp.getInstance().getStartAndEndAddress(JSON.toJSONString(map), new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity returnEntity) {
                listener.onSuccess(returnEntity);
            }

            @Override
            public void onError(String erro) {
                 listener.onFailure(erro);
            }
        },mContext));
    }

    @Override
    public void createOrder(String createOrderJson, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().createOrder(createOrderJson, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void driverAddPassenger(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().driverAddPassenger(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void getDriverUseableLineList(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().getDriverUseableLineList(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void getDriverApplyLineList(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().getDriverApplyLineList(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void applyDriverLine(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().applyDriverLine(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void getClassTimeList(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().getClassTimeList(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void createDriverClass(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().createDriverClass(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void takeOrder(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().takeOrder(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void travelStart(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().travelStart(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void travelEnd(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().travelEnd(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void cancelDriverClass(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().cancelDriverClass(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void getParamList(final ActionCallbackListener<String> listener) {
          CarHttp.getInstance().getParamList(new ProgressSubscriber<String>(
                  new SubscriberOnNextListener<String>() {
                      @Override
                      public void onSucceed(String carParamModel) {
                          listener.onSuccess(carParamModel);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void getDriverCarList(String json, final ActionCallbackListener<CarModel> listener) {
          CarHttp.getInstance().getDriverCarList(json, new ProgressSubscriber<CarModel>(
                  new SubscriberOnNextListener<CarModel>() {
                      @Override
                      public void onSucceed(CarModel carModel) {
                           listener.onSuccess(carModel);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void getDriverCarDetail(String json, final ActionCallbackListener<String> listener) {
          CarHttp.getInstance().getDriverCarDetail(json, new ProgressSubscriber<String>(
                  new SubscriberOnNextListener<String>() {
                      @Override
                      public void onSucceed(String s) {
                          listener.onSuccess(s);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void submitCarReview(String json, final ActionCallbackListener<String> listener) {
          CarHttp.getInstance().submitCarReview(json, new ProgressSubscriber<String>(
                  new SubscriberOnNextListener<String>() {
                      @Override
                      public void onSucceed(String s) {
                          listener.onSuccess(s);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void createPoolingQrcode(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().createPoolingQrcode(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                           listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                           listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void driverArrived(String json, final ActionCallbackListener<ReturnEntity> listener) {
        CarHttp.getInstance().driverArrived(json, new ProgressSubscriber<ReturnEntity>(
                new SubscriberOnNextListener<ReturnEntity>() {
                    @Override
                    public void onSucceed(ReturnEntity carModel) {
                        listener.onSuccess(carModel);
                    }

                    @Override
                    public void onError(String erro) {
                        listener.onFailure(erro);
                    }
                },mContext));
    }

    @Override
    public void travelOnLineStart(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().travelOnLineStart(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                          listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                           listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void travelEndAndConfirmAmount(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().travelEndAndConfirmAmount(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                           listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void cancelOrder(String orderId, final ActionCallbackListener<ReturnEntity> listener) {
          Map<String, Object> map = new HashMap<>();
          map.put("orderId", orderId);
          CarHttp.getInstance().cancelOrder(JSON.toJSONString(map), new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
              @Override
              public void onSucceed(ReturnEntity returnEntity) {
                   listener.onSuccess(returnEntity);
              }

              @Override
              public void onError(String erro) {
                    listener.onFailure(erro);
              }
          }, mContext));
    }

    @Override
    public void computeCancelMoney(String orderId, final ActionCallbackListener<ReturnEntity> listener) {
           Map<String, Object> map = new HashMap<>();
           map.put("orderId", orderId);
           CarHttp.getInstance().computeCancelMoney(JSON.toJSONString(map), new ProgressSubscriber<ReturnEntity>(
                   new SubscriberOnNextListener<ReturnEntity>() {
                       @Override
                       public void onSucceed(ReturnEntity returnEntity) {
                           listener.onSuccess(returnEntity);
                       }

                       @Override
                       public void onError(String erro) {
                           listener.onFailure(erro);
                       }
                   }, mContext));
    }

    @Override
    public void getDriverClassDetails(String driverClassId, final ActionCallbackListener<DriverClassModel> listener) {
           Map<String, Object> map = new HashMap<>();
           map.put("driverClassId", driverClassId);
            // Logs the request body with a fixed label using the one-argument ILog.p, unlike the
            // leveled call in searchLineForDate. The map is serialized again on the next
            // statement, so the logged text and the sent body are built separately from the same
            // map.
            ILog.p("请求入参:" + JSON.toJSONString(map));
           CarHttp.getInstance().getDriverClassDetails(JSON.toJSONString(map), new
                   ProgressSubscriber<DriverClassModel>(new SubscriberOnNextListener<DriverClassModel>() {
               @Override
               public void onSucceed(DriverClassModel driverClassModel) {
                   listener.onSuccess(driverClassModel);
               }

               @Override
               public void onError(String erro) {
                listener.onFailure(erro);
               }
           }, mContext));
    }

    @Override
    public void getExpCost(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().getExpCost(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                           listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                           listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void createOnlineOrder(String json, final ActionCallbackListener<ReturnEntity> listener) {
          CarHttp.getInstance().createOnlineOrder(json, new ProgressSubscriber<ReturnEntity>(
                  new SubscriberOnNextListener<ReturnEntity>() {
                      @Override
                      public void onSucceed(ReturnEntity returnEntity) {
                           listener.onSuccess(returnEntity);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }

    @Override
    public void takePoolingOrder(String json, final ActionCallbackListener<String> listener) {
          CarHttp.getInstance().takePoolingOrder(json, new ProgressSubscriber<String>(
                  new SubscriberOnNextListener<String>() {
                      @Override
                      public void onSucceed(String s) {
                           listener.onSuccess(s);
                      }

                      @Override
                      public void onError(String erro) {
                          listener.onFailure(erro);
                      }
                  },mContext));
    }
}
