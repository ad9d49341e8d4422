package com.dalrenia.forte.ddeproject;

import com.dalrenia.forte.framework.EventHandle;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSEvent;

/**
The DDEConversation class is the client side of a DDE conversation with a DDE server.
Its operations are not supported and only log that they were called.
**/

public class DDEConversation extends DDEObject {

      //--------------------------------------------------------------------------
      // Attributes:
      //--------------------------------------------------------------------------


      /**The topic being served.**/

      public TextData topic;

      /**Default for the autoLaunch parameter of initiateConnection.**/

      public static final boolean D_PARAM_INITIATECONNECTION_AUTOLAUNCH = true;


      //--------------------------------------------------------------------------
      // Methods:
      //--------------------------------------------------------------------------

      public void initiateConnection(TextData application, TextData topic, boolean autoLaunch) {
        // Only logs the call; no connection is made and autoLaunch has no effect.
        logUnsupportedOperation(DDEConversation.class, "InitiateConnection");
      }

      /**
       * Only logs; the command is not sent and this call raises no ExecComplete.
       */
      public void requestExec(TextData command) {
        logUnsupportedOperation(DDEConversation.class, "RequestExec");
      }

      /**
       * Only logs; no item is fetched and this call raises no GetItemComplete.
       */
      public void requestGetItem(TextData item) {
        logUnsupportedOperation(DDEConversation.class, "RequestGetItem");
      }

      /**
       * Only logs; no link is ended and this call raises no LinkStatus.
       */
      public void requestLinkEnd(TextData item) {
        logUnsupportedOperation(DDEConversation.class, "RequestLinkEnd");
      }

      /**
       * Only logs; isHot has no effect and no link is started.
       */
      public void requestLinkStart(TextData item, boolean isHot) {
        logUnsupportedOperation(DDEConversation.class, "RequestLinkStart");
      }

      /**
       * Only logs; the text is not sent and this call raises no PutItemComplete.
       */
      public void requestPutItem(TextData item, TextData text) {
        logUnsupportedOperation(DDEConversation.class, "RequestPutItem");
      }


      /**
       * Only logs; no Disconnected event is raised by this call.
       */
      public void terminateConnection() {
        logUnsupportedOperation(DDEConversation.class, "TerminateConnection");
      }


      //--------------------------------------------------------------------------
      // Event Classes:
      //--------------------------------------------------------------------------



      public static class Disconnected extends UDSEvent {
        /**The Disconnected event notifies UDS clients that this conversation with a DDE
        server has been terminated.**/


        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource) {
          // Unlike DDEServer.Disconnected, this event carries no client, only its source.
          com.dalrenia.forte.ddeproject.DDEConversation.Disconnected evt = new com.dalrenia.forte.ddeproject.DDEConversation.Disconnected();
          evt.qqSource = qqSource;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }
      }

      /**Conversations generate this event when they have completed an asynchronous command
      originated from this class**/

      public static class ExecComplete extends UDSEvent {

         /**
          * The command this completion refers to, stored exactly as passed to newInstance.
          */
         public TextData command;

         /**
          * isOkay, returnCode and isBusy are independent fields; newInstance does not check them
          * against each other.
          */
         public boolean isOkay;

        /**The return code pass back by the DDE server during a ExecComplete
        event.**/

         public short returnCode;

        /**Indicates whether the DDE server was busy during an ExecComplete event.**/

         public boolean isBusy;

         /**
          * Copies each argument into its field unchanged; nothing is validated, so a null command
          * stays null.
          */
         public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData command, boolean isOkay, short returnCode, boolean isBusy) {
          com.dalrenia.forte.ddeproject.DDEConversation.ExecComplete evt = new com.dalrenia.forte.ddeproject.DDEConversation.ExecComplete();
          evt.qqSource = qqSource;
          evt.command = command;
          evt.isOkay = isOkay;
          evt.returnCode = returnCode;
          evt.isBusy=isBusy;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }
      }

      /**
       * Completion event for a get-item request; pairs the item with the returned text.
       */
      public static class GetItemComplete extends UDSEvent {
        public TextData item;

      /** Set by the server to indicate that the requested data is available**/

        public boolean isAvailable;
        /**Contains the data sent from DDE server.**/
        public TextData text;
        /**The return code pass back by the DDE server during a GetItemComplete event.**/

        public short returnCode;

         /**Indicates whether the DDE server was busy during a GetItemComplete event.**/

        public boolean isBusy;

        /**
         * No check ties text to isAvailable; both are stored exactly as given.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData item, boolean isAvailable, TextData text, short returnCode, boolean isBusy) {
          GetItemComplete evt = new GetItemComplete();
          evt.qqSource = qqSource;
          evt.item = item;
          evt.isAvailable =isAvailable;
          evt.text = text;
          evt.returnCode = returnCode;
          evt.isBusy=isBusy;
          EventHandle handle = new EventHandle(evt);
          return handle;

         }
      }

      /**The HotLinkDataArrived event carries the new text of a hot-linked item.**/

      public static class HotLinkDataArrived extends UDSEvent {

        /**
         * Names the hot-linked item whose new text arrived.
         */
        public TextData item;
        public TextData text;

        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData item, TextData text) {
          com.dalrenia.forte.ddeproject.DDEConversation.HotLinkDataArrived evt = new com.dalrenia.forte.ddeproject.DDEConversation.HotLinkDataArrived();
          evt.qqSource = qqSource;
          evt.item = item;
          evt.text = text;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }
      }

      /**The LinkStatus event reports whether the link on an item is active.**/

      public static class LinkStatus extends UDSEvent {
        public TextData item;

        /**
         * True while the link on item is active.
         */
        public boolean isActive;
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData item, boolean isActive) {
          com.dalrenia.forte.ddeproject.DDEConversation.LinkStatus evt = new com.dalrenia.forte.ddeproject.DDEConversation.LinkStatus();
          evt.qqSource = qqSource;
          evt.item = item;
          evt.isActive = isActive;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }

      }

      /**
       * Completion event for a put-item request; unlike GetItemComplete it carries no text.
       */
      public static class PutItemComplete extends UDSEvent {
        public TextData item;
        public boolean isOkay;
        public short returnCode;
        public boolean isBusy;



        /**
         * All fields are copied as given, without validation.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource,TextData item, boolean isOkay, short returnCode, boolean isBusy) {
          com.dalrenia.forte.ddeproject.DDEConversation.PutItemComplete evt = new com.dalrenia.forte.ddeproject.DDEConversation.PutItemComplete();
          evt.qqSource = qqSource;
          evt.item = item;
          evt.isOkay = isOkay;
          evt.returnCode = returnCode;

          evt.isBusy = isBusy;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }

     }

      /**The WarmLinkDataAvailable event reports that new data is available for a warm-linked item.**/

      public static class WarmLinkDataAvailable extends UDSEvent {
        public TextData item;

        /**
         * Carries only the item name, not its data.
         */
        public static com.dalrenia.forte.framework.EventHandle newInstance(Object qqSource, TextData item) {
          com.dalrenia.forte.ddeproject.DDEConversation.WarmLinkDataAvailable evt = new com.dalrenia.forte.ddeproject.DDEConversation.WarmLinkDataAvailable();
          evt.qqSource = qqSource;
          evt.item = item;
          EventHandle handle = new EventHandle(evt);
          return handle;

        }
      }
    }
